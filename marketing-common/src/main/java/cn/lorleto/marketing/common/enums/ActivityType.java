package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

/**
 * 描述: 活动类型
 * NET 上网
 * RECHARGE 充值
 * SALES 销售类
 * GUESSING竞猜类
 */
public enum ActivityType {

    /**
     * 充值:充值1000，送500
     */
    RECHARGE("RECHARGE", "充值"),
    /**
     * 上网:包月送包月活动，充100送100活动
     */
    NET("NET", "上网"),
    /**
     * 销售:买一送一活动，满200-50活动
     */
    SALES("SALES", "销售"),

    /**
     * 竞猜 大转盘活动，夺宝活动
     */
    GUESSING("GUESSING","竞猜"),

    /**
     * 积分 换商品活动
     */
    POINTS("POINTS","积分"),

    /**
     * 抽奖 九宫格活动
     */
    LOTTERY_DRAW("LOTTERY_DRAW","抽奖"),

    /**
     * 秒杀 秒杀活动
     */
    SEC_KILL("SEC_KILL","秒杀");

    /**
     * With EnumValue, MyBatis-Plus stores this code in the column, so changing a code breaks
     * existing rows.
     */
    @EnumValue
    private String code;

    private String desc;

    ActivityType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
