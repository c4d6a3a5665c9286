package cn.lorleto.marketing.common.member;

/**
 * MemberTag <br>
 * 描述: 会员标记<br>
 *
 */
public interface MemberTag {
    /**
     * 标记 新老用户<br>
     */
    String NEW_MEMBER = "NEW_MEMBER";
    /**
     * 标记 性别<br>
     */
    String GENDER = "GENDER";
    /**
     * 标记 用户是否在APP上注册
     */
    String APP_MEMBER = "APP_MEMBER";

    /**
     * 标记 用户是否为娱乐卡用户<br>
     */
    String YULEKA = "YULEKA";

    /**
     * Values stored under the GENDER key of a member's tag map.
     */
    interface Gender{

        /**
         * 性别男<br>
         */
        String MALE = "M";
        /**
         * 性别女<br>
         */
        String FEMALE = "F";
    }

    /**
     * Tag values. MemberRule treats a switch value of "0" as no constraint rather than as a
     * required tag.
     */
    interface Common{
        String Y = "1";
        String N = "0";
    }
}
