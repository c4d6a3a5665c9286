/*
 * Maps an activity's repeat settings to a MyBatis-Plus entity, with Lombok-generated accessors.
 */
package cn.lorleto.marketing.activity.entity;

import cn.lorleto.marketing.common.enums.PeriodUnit;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.ToString;

import java.util.Date;

@Data
@ToString
public class ActivityRepeat {

    /**
     * activityNo is the key, so each activity has at most one repeat row.
     */
    @TableId
    private String activityNo;
    private PeriodUnit repeatUnit;
    private String repeatValue;
    private String repeatStart;
    private String repeatEnd;
    private Date createTime;

}
