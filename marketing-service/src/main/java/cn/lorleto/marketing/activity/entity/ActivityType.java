/*
 * Row of the activity type table: a code and its display name.
 */
package cn.lorleto.marketing.activity.entity;

import lombok.Data;

/**
 * 活动类型表
 */
@Data
public class ActivityType {

    private String code;
    private String name;

}
