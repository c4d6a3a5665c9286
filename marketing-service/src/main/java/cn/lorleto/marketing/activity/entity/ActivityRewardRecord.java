/*
 * Lombok-built MyBatis-Plus entity with the same columns as ActivityRewardFail, but keyed by a
 * string record number instead of an integer id.
 */
package cn.lorleto.marketing.activity.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Builder;
import lombok.Data;

import java.util.Date;

@Builder
@Data
public class ActivityRewardRecord {
    /**
     * No IdType is given, so key generation follows the MyBatis-Plus global default rather than
     * database auto-increment.
     */
    @TableId
    private String recordNo;
    private Integer rewardId;
    private String activityNo;
    private String commonCode;
    private String certNo;
    private Boolean referenceFlag;
    private String eventNo;
    private String rewardVersionNo;
    private Date createTime;
}
