/*
 * Lombok-built MyBatis-Plus entity for one stored row, holding a reward id, activity, code, event
 * and version identifiers, a boolean flag and a creation time.
 */
package cn.lorleto.marketing.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Builder;
import lombok.Data;

import java.util.Date;

@Builder
@Data
public class ActivityRewardFail {
    /**
     * IdType.AUTO leaves key generation to the database's auto-increment, so objects built for
     * insert should have no id set.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;
    private Integer rewardId;
    private String activityNo;
    private String commonCode;
    private String certNo;
    private Boolean referenceFlag;
    private String eventNo;
    private String rewardVersionNo;
    private Date createTime;
}
