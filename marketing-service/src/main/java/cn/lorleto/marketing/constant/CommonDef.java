/*
 * Holds shared integer constants, here the activity status values for off, on and deleted.
 */
package cn.lorleto.marketing.constant;

public interface CommonDef {

    /**
     * 活动状态
     */
    interface ActivityStatus {
        //下架
        int OFF = 0;
        //上架
        int ON = 1;
        //删除
        int DELETE = 2;
    }

}
