/*
 * Maps one stored activity record to a MyBatis-Plus entity, with Lombok generating its accessors,
 * equals, hashCode and toString.
 */
package cn.lorleto.marketing.activity.entity;

import cn.lorleto.marketing.common.enums.Channel;
import cn.lorleto.marketing.common.enums.Scenario;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.ToString;

import java.util.Date;

@Data
@ToString
public class ActivityRecord {

    /**
     * No IdType is given, so how recordNo gets filled depends on MyBatis-Plus defaults or global
     * configuration.
     */
    @TableId
    private String recordNo;
    private String activityNo;
    private String commonCode;
    private String certNo;
    private Channel channel;
    private Scenario scenario;
    private String eventNo;
    private Date eventTime;
    private Date createTime;

}
