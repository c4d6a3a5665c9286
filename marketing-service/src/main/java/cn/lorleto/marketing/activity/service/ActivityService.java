/*
 * Saves marketing activity configuration across the activity, repeat, reward, reward version,
 * member field limit and times limit tables, and matches live activities for a member and shop
 * through the rule engine. It also dispatches rewards when a payment event uses those activities.
 * insertOrUpdate and updateReward write the tables and then delete the Redis profile key. convert
 * reads that same key and, when it is absent, rebuilds the profile from the tables through
 * convert0, so the key is the state shared between saving and matching. display, choose and use
 * all go through matchActivity, which loads status-1 activities inside their time window, builds a
 * profile for each with the member's current times counts, and lets RuleEngine decide which ones
 * apply. use holds a Redisson lock per member, channel and event, refuses events that are already
 * recorded, and for each chosen activity calls processReward to dispatch rewards and insert a
 * record before it updates the use statistics.
 */
package cn.lorleto.marketing.activity.service;

import cn.lorleto.marketing.activity.entity.Activity;
import cn.lorleto.marketing.activity.entity.ActivityRecord;
import cn.lorleto.marketing.activity.entity.ActivityRepeat;
import cn.lorleto.marketing.activity.entity.ActivityReward;
import cn.lorleto.marketing.activity.entity.ActivityRewardVersion;
import cn.lorleto.marketing.activity.entity.MemberFieldLimit;
import cn.lorleto.marketing.activity.entity.TimesLimit;
import cn.lorleto.marketing.activity.mapper.ActivityMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRecordMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRepeatMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardVersionMapper;
import cn.lorleto.marketing.activity.mapper.MemberFieldLimitMapper;
import cn.lorleto.marketing.activity.mapper.TimesLimitMapper;
import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.activity.ActivityProfile;
import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.marketing.common.constant.MarketingServiceCode;
import cn.lorleto.marketing.common.enums.DurationType;
import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.enums.RewardType;
import cn.lorleto.marketing.common.enums.RuleType;
import cn.lorleto.marketing.common.policy.RepeatPolicy;
import cn.lorleto.marketing.common.policy.TimesLimitPolicy;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;
import cn.lorleto.marketing.common.shop.ShopCodeRange;
import cn.lorleto.marketing.constant.CommonDef;
import cn.lorleto.marketing.engine.core.RuleEngine;
import cn.lorleto.marketing.engine.core.RuleResult;
import cn.lorleto.marketing.facade.activity.ActivityOperateReq;
import cn.lorleto.marketing.facade.activity.ActivityPageReq;
import cn.lorleto.marketing.facade.activity.ActivityPageResp;
import cn.lorleto.marketing.facade.activity.ActivityRewardReq;
import cn.lorleto.marketing.facade.activity.TimeInterval;
import cn.lorleto.marketing.facade.activity.apply.ActivityChooseReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityDisplayReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityMatchResp;
import cn.lorleto.marketing.facade.activity.apply.ActivityUseReq;
import cn.lorleto.marketing.facade.activity.apply.DisplayActivity;
import cn.lorleto.marketing.facade.activity.base.ActivityBaseInfo;
import cn.lorleto.marketing.facade.activity.base.ActivityDTO;
import cn.lorleto.marketing.facade.activity.base.ActivityRepeatInfo;
import cn.lorleto.marketing.facade.activity.base.ActivityRewardInfo;
import cn.lorleto.marketing.facade.common.TimesLimitInfo;
import cn.lorleto.marketing.rule.service.RuleService;
import cn.lorleto.taiyi.common.client.RedisClient;
import cn.lorleto.taiyi.common.facade.ServiceException;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;
import cn.lorleto.taiyi.common.facade.util.ValidatorUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Manages marketing activities: saving their configuration, matching them against a member and
 * shop through the rule engine, and dispatching rewards when a payment event uses them.
 */
@Service
public class ActivityService {

    private static final Logger log = LoggerFactory.getLogger(ActivityService.class);

    @Autowired
    private ActivityMapper activityMapper;

    @Autowired
    private ActivityRepeatMapper activityRepeatMapper;

    @Autowired
    private ActivityRecordMapper activityRecordMapper;

    @Autowired
    private ActivityRewardMapper activityRewardMapper;

    @Autowired
    private ActivityRewardVersionMapper activityRewardVersionMapper;

    @Autowired
    private TimesLimitMapper timesLimitMapper;

    @Autowired
    private MemberFieldLimitMapper memberFieldLimitMapper;

    /**
     * Holds the cached ActivityProfile values under ACTIVITY_PROFILE keys; convert reads and
     * writes them, and insertOrUpdate and updateReward delete them.
     */
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private MemberService memberService;

    @Autowired
    private RewardService rewardService;

    @Autowired
    private RuleService ruleService;

    /**
     * Supplies the per-member times counts that matchActivity puts into each rule context, and
     * records use counts after use dispatches rewards.
     */
    @Autowired
    private StatService statService;

    /**
     * Produces a new activity number from the activity type; insertOrUpdate asks for one on every
     * call, edits included.
     */
    @Autowired
    private IdGenerator idGenerator;

    /**
     * Provides the per-event lock that use takes around its duplicate check and reward dispatch.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Used only for the repeat-submit counter that insertOrUpdate keeps under the caller's uuid.
     */
    @Autowired
    private RedisClient redisClient;


    /**
     * Filled with the activity number; cached for 30 minutes by convert and deleted on every save.
     */
    private static final String ACTIVITY_PROFILE = "activity:{0}:profile";

    /**
     * Creates an activity when baseInfo carries no activity number, otherwise edits the one it
     * names, and returns the number that was written. The uuid check runs after every table write.
     * A repeated submit therefore throws after the rows are written, and because rollbackFor
     * covers every exception, the transaction undoes those rows.
     */
    @Transactional(rollbackFor = Exception.class)
    public String insertOrUpdate(ActivityDTO activityDTO, String uuid) {
        log.info("insertOrUpdate activity >>> {}", JsonUtil.toJsonString(activityDTO));

        // 基本信息
        ActivityBaseInfo baseInfo = activityDTO.getBaseInfo();
        // Checked before any other work, so a request without base info writes nothing.
        if (baseInfo == null) {
            throw new ServiceException(MarketingServiceCode.ACTIVITY_BASE_INFO_NOT_NULL);
        }
        try {
            // Validation failures are rethrown as code 500 carrying the validator's message.
            ValidatorUtils.validateEntity(baseInfo);
        } catch (Exception e) {
            throw new ServiceException(500, e.getMessage());
        }

        // 如果重复频率规则不是空就需要验证
        boolean repeatFlag = baseInfo.getRepeatFlag() != null && baseInfo.getRepeatFlag() == 1;
        ActivityRepeatInfo repeatInfo = activityDTO.getRepeatInfo();
        // The repeat info is required only when repeatFlag is exactly 1; a null flag or any other
        // value skips both this check and the whole repeat save below.
        if (repeatFlag && repeatInfo == null) {
            throw new ServiceException(MarketingServiceCode.ACTIVITY_REPEAT_INFO_NOT_NULL);
        }
        // 生成ActivityNo
        String activityNo = idGenerator.createActivityNo(baseInfo.getType());
        // One timestamp serves every create and update time written in this call, so all rows of
        // one save carry the same instant.
        Date curDate = new Date();
        // The entity first takes the freshly generated number. For an edit it is replaced by
        // baseInfo's number before the row is written, and the later steps choose between the two
        // numbers by whether baseInfo's number is blank.
        Activity activity = new Activity();
        activity.setActivityNo(activityNo);
        activity.setName(baseInfo.getName());
        activity.setStartTime(baseInfo.getStartTime());
        activity.setEndTime(baseInfo.getEndTime());
        activity.setType(baseInfo.getType());
        activity.setSubType(baseInfo.getSubType());
        activity.setDescription(baseInfo.getDescription());
        activity.setLimitAmt(baseInfo.getLimitAmt());
        activity.setRepeatFlag(baseInfo.getRepeatFlag());
        // Every save, including an edit, sets the status back to 0.
        activity.setStatus(CommonDef.ActivityStatus.OFF);
        // Stored as one string; convert0 splits it on commas into the shop range.
        activity.setCommonCodes(baseInfo.getCommonCodes());

        // 编辑活动修改 活动状态限制修改条件放后端
        if (StringUtils.isNotBlank(baseInfo.getActivityNo())) {
            // 活动过期时间大于系统时间 或者状态为 【进行中】【已结束】
            Activity activityExist = activityMapper
                    .selectOne(Wrappers.<Activity>query().eq("activity_no", baseInfo.getActivityNo()));
            // An edit that names an unknown activity fails before anything is written.
            if (activityExist == null) {
                throw new ServiceException(MarketingServiceCode.ACTIVITY_NOT_FIND);
            }
            // Edits are refused once the end time has passed or the status is 1 or 2.
            if (curDate.after(activityExist.getEndTime())
                    || activityExist.getStatus() == CommonDef.ActivityStatus.ON
                    || activityExist.getStatus() == CommonDef.ActivityStatus.DELETE) {
                throw new ServiceException(MarketingServiceCode.ACTIVITY_END_STATUS_CANNOT_BE_MODIFIED);
            }
            // Keeps the existing number on edit, so the generated one goes unused for this row.
            activity.setActivityNo(baseInfo.getActivityNo());
            activity.setUpdateBy(baseInfo.getJonNo());
            activity.setUpdateTime(curDate);
            // Updates by activity_no rather than by id. createTime and createBy are not set on
            // this entity, so with MyBatis-Plus's default strategy of skipping null fields the
            // stored values stay as they are.
            activityMapper.update(activity,
                    Wrappers.<Activity>query().eq("activity_no", baseInfo.getActivityNo()));
        } else {
            activity.setActivityNo(activityNo);
            activity.setCreateTime(curDate);
            activity.setCreateBy(baseInfo.getJonNo());
            // A new activity row always starts with status 0, as set above.
            activityMapper.insert(activity);
        }

        // 如果不是空就保存重复频率
        if (repeatFlag) {
            // Validation of the repeat info runs only after the activity row has been written; a
            // failure here throws and rolls that write back.
            try {
                ValidatorUtils.validateEntity(repeatInfo);
            } catch (Exception e) {
                throw new ServiceException(500, e.getMessage());
            }
            // When repeatFlag is not 1, an existing repeat row of an edited activity stays in the
            // table; convert0 ignores it because it reads the repeat row only for flag 1.
            ActivityRepeat activityRepeat = new ActivityRepeat();
            String repeatUnit = repeatInfo.getRepeatUnit();
            PeriodUnit periodUnit = PeriodUnit.resolve(repeatUnit);
            // PeriodUnit.resolve returns null for a unit string it does not know, and that null is
            // turned into this error.
            if (periodUnit == null) {
                throw new ServiceException(MarketingServiceCode.PERIOD_UNIT_ERROR);
            }

            // 重复频率开始结束规则
            String start = repeatInfo.getRepeatStart();
            String end = repeatInfo.getRepeatEnd();
            // Both lists stay empty unless the unit is DAY or YEAR and both ends are given, so
            // MONTH, WEEK or a half-filled interval skips the order check below.
            List<String> startList = new ArrayList<>();
            List<String> endList = new ArrayList<>();
            // 日以时:分
            if (PeriodUnit.DAY.equals(periodUnit) && StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
                startList = Arrays.asList(start.split(":"));
                endList = Arrays.asList(end.split(":"));
            }
            // 年以月/日
            if (PeriodUnit.YEAR.equals(periodUnit) && StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
                startList = Arrays.asList(start.split("/"));
                endList = Arrays.asList(end.split("/"));
            }
            if (startList.size() > 0 && endList.size() > 0) {
                // For DAY an end equal to the start, such as 08:00 to 08:00, is also rejected;
                // YEAR accepts equal start and end.
                boolean dayRepeatFlag = PeriodUnit.DAY.equals(periodUnit) && endList.get(0).equals(startList.get(0))
                        && endList.get(1).equals(startList.get(1));
                // Both parts are compared as integers, hour then minute for DAY and month then day
                // for YEAR. The interval is rejected when the end's first part is smaller, or when
                // the first parts are equal and its second part is smaller than the start's; for
                // example 10:00 to 09:00 fails and 08:30 to 09:10 passes.
                // Each value must split into at least two numeric parts, otherwise get(1) or
                // Integer.parseInt throws.
                boolean endBeforeStart = Integer.parseInt(endList.get(0)) < Integer.parseInt(startList.get(0))
                        || Integer.parseInt(endList.get(0)) == Integer.parseInt(startList.get(0))
                        && Integer.parseInt(endList.get(1)) < Integer.parseInt(startList.get(1));
                if (dayRepeatFlag || endBeforeStart) {
                    throw new ServiceException(MarketingServiceCode.REPEAT_TIMEINTERVAL_ERROR);
                }

            }
            // The unit is stored as the enum; getInfo turns it back into its code string.
            activityRepeat.setRepeatUnit(periodUnit);
            // 月 周 保存重复值
            if (PeriodUnit.MONTH.equals(periodUnit) || PeriodUnit.WEEK.equals(periodUnit)) {
                // MONTH and WEEK keep only the repeat value and leave start and end null; DAY and
                // YEAR keep only start and end.
                activityRepeat.setRepeatValue(repeatInfo.getRepeatValue());
            } else if (PeriodUnit.DAY.equals(periodUnit) || PeriodUnit.YEAR.equals(periodUnit)) {
                // 日 年 保存开始结束
                activityRepeat.setRepeatStart(repeatInfo.getRepeatStart());
                activityRepeat.setRepeatEnd(repeatInfo.getRepeatEnd());
            }

            // 以下是添加或更新 重复频率
            ActivityRepeat activityRepeatBefore = activityRepeatMapper
                    .selectOne(Wrappers.<ActivityRepeat>query().eq("activity_no", baseInfo.getActivityNo()));
            // A repeat row is inserted when none exists for the activity and updated by
            // activity_no otherwise.
            if (StringUtils.isBlank(baseInfo.getActivityNo()) && activityRepeatBefore == null) {
                // New activity: the repeat row is keyed by the freshly generated number.
                activityRepeat.setActivityNo(activityNo);
                activityRepeat.setCreateTime(curDate);
                activityRepeatMapper.insert(activityRepeat);
            } else if (StringUtils.isNotBlank(baseInfo.getActivityNo()) && activityRepeatBefore == null) {
                // Edited activity that had no repeat row yet, for example one that was first saved
                // with repeatFlag 0: a row is inserted under the existing number.
                activityRepeat.setActivityNo(baseInfo.getActivityNo());
                activityRepeat.setCreateTime(curDate);
                activityRepeatMapper.insert(activityRepeat);
            } else {
                // An existing row is updated in place, so its createTime is kept.
                activityRepeatMapper.update(activityRepeat,
                        Wrappers.<ActivityRepeat>query().eq("activity_no", baseInfo.getActivityNo()));
            }
        }

        // Exceptions from saving rewards, including the ServiceExceptions from the coupon checks,
        // are rethrown with code 500 and their message.
        try {
            // 主角奖品 referenceFlag = false
            List<ActivityRewardInfo> rewardInfos = activityDTO.getRewardInfos();
            // Both numbers are passed; operateActivityReward uses the existing one when it is not
            // blank and the generated one otherwise.
            operateActivityReward(rewardInfos, activityNo, baseInfo.getActivityNo(), curDate, false);
            // 朋友奖品 referenceFlag = true
            List<ActivityRewardInfo> referenceRewardInfos = activityDTO.getReferenceRewardInfos();
            // Reference rewards are checked and replaced separately from the main ones, each with
            // its own duplicate-coupon map.
            operateActivityReward(referenceRewardInfos, activityNo, baseInfo.getActivityNo(), curDate, true);
        } catch (Exception e) {
            // A failure here rolls back the activity and repeat rows already written in this call.
            throw new ServiceException(500, e.getMessage());
        }

        // 参与方式约束
        HashMap<String, String> map = activityDTO.getMemberFieldMap();

        // Existing limits of the edited activity keyed by field; duplicate fields keep the first
        // item.
        Map<String, String> fieldItemMap = memberFieldLimitMapper
                .selectList(Wrappers.<MemberFieldLimit>query().eq("activity_no", baseInfo.getActivityNo())).stream()
                .collect(Collectors.toMap(MemberFieldLimit::getField, MemberFieldLimit::getItem, (a, b) -> a));

        // Each entry of the request map becomes one member field limit row, with the field name as
        // key and the allowed item as value.
        map.forEach((field, item) -> {
            MemberFieldLimit memberFieldLimit = new MemberFieldLimit();
            memberFieldLimit.setField(field);
            memberFieldLimit.setItem(item);

            // Fields already stored are updated by activity and field, new ones are inserted.
            // Fields stored earlier but missing from the request are left as they are.
            if (StringUtils.isBlank(baseInfo.getActivityNo()) && !fieldItemMap.containsKey(field)) {
                // 新增
                memberFieldLimit.setActivityNo(activityNo);
                memberFieldLimit.setCreateTime(curDate);
                // New activity: the row is keyed by the generated number.
                memberFieldLimitMapper.insert(memberFieldLimit);
            } else if (StringUtils.isNotBlank(baseInfo.getActivityNo()) && !fieldItemMap.containsKey(field)) {
                memberFieldLimit.setActivityNo(baseInfo.getActivityNo());
                memberFieldLimit.setCreateTime(curDate);
                // Edited activity, new field: the row is inserted under the existing number.
                memberFieldLimitMapper.insert(memberFieldLimit);
            } else {
                // 修改
                memberFieldLimit.setActivityNo(baseInfo.getActivityNo());
                // The update is matched on both activity number and field, so only that one
                // field's item changes.
                memberFieldLimitMapper.update(memberFieldLimit,
                        Wrappers.<MemberFieldLimit>update().eq("activity_no", baseInfo.getActivityNo())
                                .eq("field", field));
            }
        });

        // 次数限制
        TimesLimit timesLimit = new TimesLimit();
        // The times limits are mandatory: the validator runs on them for both new and edited
        // activities.
        TimesLimitInfo timesLimitInfo = activityDTO.getTimesLimitInfo();
        try {
            ValidatorUtils.validateEntity(timesLimitInfo);
        } catch (Exception e) {
            throw new ServiceException(500, e.getMessage());
        }
        // 限制逻辑判断
        // An unset shop monthly limit is not checked; TimesLimitRule then caps the month at the
        // total.
        boolean shopCheck = timesLimitInfo.getShopTotal() >= timesLimitInfo.getShopDaily()
                && (timesLimitInfo.getShopMonthly() == null || timesLimitInfo.getShopTotal() >= timesLimitInfo.getShopMonthly()
                        && timesLimitInfo.getShopMonthly() >= timesLimitInfo.getShopDaily());
        // Member limits must nest as daily ≤ monthly ≤ total. For example daily 2, monthly 10 and
        // total 30 pass; daily 5 with monthly 3 fails at the next check.
        boolean memberTotalCheck = timesLimitInfo.getMemberTotal() >= timesLimitInfo.getMemberMonthly();
        boolean memberMonthlyCheck = timesLimitInfo.getMemberMonthly() >= timesLimitInfo.getMemberDaily();

        // All three checks must pass, otherwise the whole save fails with TIMES_LIMIT_ERROR and is
        // rolled back.
        if (shopCheck && memberTotalCheck && memberMonthlyCheck) {
            timesLimit.setMemberDaily(timesLimitInfo.getMemberDaily());
            timesLimit.setMemberMonthly(timesLimitInfo.getMemberMonthly());
            timesLimit.setMemberTotal(timesLimitInfo.getMemberTotal());
            timesLimit.setShopDaily(timesLimitInfo.getShopDaily());
            timesLimit.setShopMonthly(timesLimitInfo.getShopMonthly());
            timesLimit.setShopTotal(timesLimitInfo.getShopTotal());

            TimesLimit timesLimitBefore = timesLimitMapper
                    .selectOne(Wrappers.<TimesLimit>query().eq("activity_no", baseInfo.getActivityNo()));
            // Edited activity without a times limit row: one is inserted under the existing
            // number.
            if (StringUtils.isNotBlank(baseInfo.getActivityNo()) && timesLimitBefore == null) {
                timesLimit.setActivityNo(baseInfo.getActivityNo());
                timesLimit.setCreateTime(curDate);
                timesLimitMapper.insert(timesLimit);
            } else if (StringUtils.isBlank(baseInfo.getActivityNo()) && timesLimitBefore == null) {
                // New activity: the row is keyed by the generated number.
                timesLimit.setActivityNo(activityNo);
                timesLimit.setCreateTime(curDate);
                timesLimitMapper.insert(timesLimit);
            } else {
                // 保留原createTime
                timesLimit.setCreateTime(timesLimitBefore.getCreateTime());
                // The row is found and updated by activity_no, with the stored createTime carried
                // over.
                timesLimit.setActivityNo(baseInfo.getActivityNo());
                timesLimitMapper.update(timesLimit,
                        Wrappers.<TimesLimit>query().eq("activity_no", baseInfo.getActivityNo()));
            }

        } else {
            throw new ServiceException(MarketingServiceCode.TIMES_LIMIT_ERROR);
        }

        log.info("insertOrUpdate activity complete >>> {}", activityNo);
        // 如果是新增需要检查uuid
        if (StringUtils.isBlank(baseInfo.getActivityNo())) {
            // INCR creates the key and counts in one step, so only the first request with a
            // token sees 1.
            if (this.redisClient.incr(uuid) > 1) {
                // The second and later requests that carry the same token fail here, and the rows
                // they wrote are rolled back with the transaction.
                throw new ServiceException(MarketingServiceCode.REPEAT_COMMIT);
            } else {
                // The expiry is set only by the first request, so the token can be used again once
                // the key lapses. Edits never reach this counter.
                this.redisClient.expire(uuid, 10);
            }
        }
        // 更新redis
        String activityProfileKey = MessageFormat.format(ACTIVITY_PROFILE,
                StringUtils.isNotBlank(baseInfo.getActivityNo()) ? baseInfo.getActivityNo() : activityNo);
        // Deleting the profile forces the next convert to rebuild it from the tables just written,
        // including the new rule types and limits.
        this.redisTemplate.delete(activityProfileKey);
        if (StringUtils.isNotBlank(baseInfo.getActivityNo())) {
            // An edit returns the number it was called with, and a new activity returns the
            // generated one.
            return baseInfo.getActivityNo();
        } else {
            return activityNo;
        }
    }

    /**
     * Replaces the activity's rewards of each role that the request lists, as insertOrUpdate
     * saves them, and drops the cached profile.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateReward(ActivityRewardReq activityRewardReq) {
        // The same number goes in as both new and existing number, so rewards are deleted and
        // inserted under it.
        String activityNo = activityRewardReq.getActivityNo();
        Date curDate = new Date();
        operateActivityReward(activityRewardReq.getRewardInfos(), activityNo, activityNo, curDate, false);
        operateActivityReward(activityRewardReq.getReferenceRewardInfos(), activityNo, activityNo, curDate, true);
        // Without this delete, matching would keep using the old reward amounts from the cached
        // profile until it expires.
        this.redisTemplate.delete(MessageFormat.format(ACTIVITY_PROFILE, activityNo));
    }

    /**
     * Writes one reward row and one version row for each entry of the list, all for a single role
     * chosen by referenceFlag. activityNo is the generated number used for a new activity;
     * activityNoBefore is the caller's number, blank for a new activity, and wins when set.
     */
    private void operateActivityReward(List<ActivityRewardInfo> rewardInfos,
            String activityNo,
            String activityNoBefore,
            Date curDate,
            boolean referenceFlag) {

        // Returns before the delete below, so an absent list keeps the stored rewards of this
        // role.
        if (CollectionUtils.isEmpty(rewardInfos)) {
            return;
        }
        // 存储优惠券编码
        Map<String, String> map = new HashMap<>();

        // The stored rewards of this role for the edited activity are deleted and reinserted from
        // the request, so the list replaces them completely. An empty or null list returns before
        // this and leaves the stored rewards untouched.
        activityRewardMapper.delete(
                Wrappers.<ActivityReward>query()
                        .eq("activity_no", activityNoBefore)
                        .eq("reference_flag", referenceFlag));

        // Any exception thrown inside the loop stops the remaining entries; the rows already
        // written are rolled back only if the caller's transaction covers them, as it does for
        // insertOrUpdate and updateReward.
        rewardInfos.forEach(activityRewardInfo -> {
            // The validator's exception propagates; insertOrUpdate rewraps it as code 500.
            ValidatorUtils.validateEntity(activityRewardInfo);
            // 优惠券code不能为空且不能重复
            if (activityRewardInfo.getRewardType() == RewardType.COUPON.getCode()
                    || activityRewardInfo.getRewardType() == RewardType.COUPON_PKG.getCode()) {
                // 检查code不能为空
                if (StringUtils.isBlank(activityRewardInfo.getCouponCode())) {
                    // Types COUPON and COUPON_PKG need a coupon code; other reward types may leave
                    // it blank.
                    throw new ServiceException(MarketingServiceCode.COUPON_CODE_IS_NULL);
                }
                // 检查code不能重复
                if (map.containsKey(activityRewardInfo.getCouponCode())) {
                    // The map lives for one call only, so the same code is refused twice within
                    // one role but may appear once among the main rewards and once among the
                    // reference rewards.
                    throw new ServiceException(MarketingServiceCode.COUPON_REPEAT);
                }
                map.put(activityRewardInfo.getCouponCode(), activityRewardInfo.getCouponCode());
            }

            // Taken per reward, so rewards saved within the same millisecond share one version
            // number.
            String versionNo = "" + System.currentTimeMillis();
            ActivityReward activityReward = new ActivityReward();
            // Copies the matching properties of the request item onto the entity. The reward type
            // and duration unit are then set explicitly as resolved enums.
            BeanUtils.copyProperties(activityRewardInfo, activityReward);
            activityReward.setReferenceFlag(referenceFlag);
            // 奖品类型
            Integer rewardType = activityRewardInfo.getRewardType();
            RewardType type = RewardType.resolve(rewardType);
            // An unknown reward type code fails the save even when the coupon checks above passed.
            if (type == null) {
                throw new ServiceException(MarketingServiceCode.REWARD_TYPE_ERROR);
            }
            activityReward.setRewardType(type);

            // 周期 不是必填
            String repeatUnit = activityRewardInfo.getDurationUnit();
            // A null or unknown duration unit resolves to null, which is allowed for every reward
            // except the coupon case checked next.
            PeriodUnit periodUnit = PeriodUnit.resolve(repeatUnit);
            // For types 2 and 3 with duration type 2, the duration unit must resolve to a
            // PeriodUnit.
            boolean periodUnitTrue = activityRewardInfo.getRewardType() != null
                    && (activityRewardInfo.getRewardType() == RewardType.COUPON.getCode()
                            || activityRewardInfo.getRewardType() == RewardType.COUPON_PKG.getCode())
                    && periodUnit == null
                    && activityRewardInfo.getDurationType() == DurationType.RELATIVE.getCode();
            if (periodUnitTrue) {
                throw new ServiceException(MarketingServiceCode.PERIOD_UNIT_ERROR);
            }
            // Stored as the enum, or null when the unit did not resolve.
            activityReward.setDurationUnit(periodUnit);

            // 有效时间的类型是1 奖品有效天数为空 周期单位为空
            if (activityReward.getDurationType() != null
                    && activityReward.getDurationType() == DurationType.ABSOLUTE.getCode()) {
                // Absolute validity keeps only the start and end times, so any length or unit sent
                // with it is dropped.
                activityReward.setDurationLen(null);
                activityReward.setDurationUnit(null);
            }
            // 有效时间的类型是2 奖品有效期为相对有效期-开始时间为空-结束时间为空
            if (activityReward.getDurationType() != null
                    && activityReward.getDurationType() == DurationType.RELATIVE.getCode()) {
                // Relative validity keeps only length and unit. For example a coupon with duration
                // type 2, length 7 and a resolvable unit is saved without start and end times.
                activityReward.setStartTime(null);
                activityReward.setEndTime(null);
            }

            // 添加活动奖品表
            if (StringUtils.isNotBlank(activityNoBefore)) {
                // Edited activity: the reward is stored under the existing number it was deleted
                // under.
                activityReward.setActivityNo(activityNoBefore);
                activityReward.setVersionNo(versionNo);
                activityReward.setCreateTime(curDate);
                activityRewardMapper.insert(activityReward);
            } else {
                // New activity: the reward is stored under the generated number.
                activityReward.setActivityNo(activityNo);
                activityReward.setVersionNo(versionNo);
                activityReward.setCreateTime(curDate);
                activityRewardMapper.insert(activityReward);
            }
            // 添加 到活动奖品版本表
            ActivityRewardVersion activityRewardVersion = new ActivityRewardVersion();
            // The version row takes every matching property of the saved reward, including
            // activity number, versionNo and createTime.
            BeanUtils.copyProperties(activityReward, activityRewardVersion);
            // The reward has to be inserted first so MyBatis-Plus has filled in its generated id,
            // which links the version row back to it.
            activityRewardVersion.setRewardId(activityReward.getId());
            // One version row is added per saved reward; the delete above removes reward rows but
            // not version rows, so the versions accumulate across saves.
            activityRewardVersionMapper.insert(activityRewardVersion);
        });
    }

    /**
     * Returns an empty ActivityDTO for an unknown number. Missing repeat or times limit rows give
     * empty info objects rather than null.
     */
    public ActivityDTO getInfo(String activityNo) {
        // 整体
        ActivityDTO activityDTO = new ActivityDTO();
        // 基础信息
        Activity activity = activityMapper
                .selectOne(Wrappers.<Activity>query().eq("activity_no", activityNo));
        // No activity row means the DTO has no base info, rewards, limits or member fields.
        if (activity == null) {
            return activityDTO;
        }
        ActivityBaseInfo baseInfo = new ActivityBaseInfo();
        // Copies the properties that share names with the row onto the base info.
        BeanUtils.copyProperties(activity, baseInfo);
        activityDTO.setBaseInfo(baseInfo);

        // 重复频率
        ActivityRepeat activityRepeat = activityRepeatMapper
                .selectOne(Wrappers.<ActivityRepeat>query().eq("activity_no", activityNo));
        ActivityRepeatInfo repeatInfo = new ActivityRepeatInfo();
        if (activityRepeat != null) {
            BeanUtils.copyProperties(activityRepeat, repeatInfo);
            PeriodUnit periodUnit = activityRepeat.getRepeatUnit();
            // Turns the stored enum back into its code string, the form insertOrUpdate resolves on
            // save.
            repeatInfo.setRepeatUnit(periodUnit.getCode());
        }
        activityDTO.setRepeatInfo(repeatInfo);

        // 主要角色活动奖品
        List<ActivityRewardInfo> rewardInfos = activityRewardMapper.selectListByActNoAndFlag(activityNo, "0");
        // Main-role rewards are read with flag "0" and reference rewards with flag "1".
        activityDTO.setRewardInfos(rewardInfos);
        // 朋友活动奖品
        List<ActivityRewardInfo> referenceRewardInfos = activityRewardMapper.selectListByActNoAndFlag(activityNo, "1");
        activityDTO.setReferenceRewardInfos(referenceRewardInfos);

        // 参与方式
        HashMap<String, String> memberFieldMap = new HashMap<>();
        List<MemberFieldLimit> memberFieldLimits = memberFieldLimitMapper
                .selectList(Wrappers.<MemberFieldLimit>query().eq("activity_no", activityNo));
        // If two rows share a field, the later one in the list overwrites the earlier, whereas
        // insertOrUpdate keeps the first.
        for (int i = 0; i < memberFieldLimits.size(); i++) {
            memberFieldMap.put(memberFieldLimits.get(i).getField(), memberFieldLimits.get(i).getItem());
        }
        activityDTO.setMemberFieldMap(memberFieldMap);

        TimesLimit timesLimit = timesLimitMapper
                .selectOne(Wrappers.<TimesLimit>query().eq("activity_no", activityNo));
        TimesLimitInfo timesLimitInfo = new TimesLimitInfo();
        // Without a row the DTO still carries an empty TimesLimitInfo, so callers need no null
        // check.
        if (timesLimit != null) {
            BeanUtils.copyProperties(timesLimit, timesLimitInfo);
        }
        activityDTO.setTimesLimitInfo(timesLimitInfo);
        return activityDTO;

    }

    /**
     * 首次加载首页 符合资格的活动
     */
    @Timing
    public ActivityMatchResp display(ActivityDisplayReq activityDisplayReq) {
        // The first page load has no order, so the match runs with no amount and no chosen
        // numbers.
        String certNo = activityDisplayReq.getCertNo();
        String commonCode = activityDisplayReq.getCommonCode();
        // The result is only for display; nothing is recorded or dispatched.
        return matchActivity(certNo, commonCode, null, null);
    }

    /**
     * 准备支付 选择合适优惠
     */
    @Timing
    public ActivityMatchResp choose(ActivityChooseReq activityChooseReq) {
        // The amount must be present; a null amount fails at the comparison below.
        BigDecimal amt = activityChooseReq.getAmt();
        // Only a strictly positive amount is accepted.
        if (amt.compareTo(BigDecimal.ZERO) <= 0) {
            throw new ServiceException(MarketingServiceCode.AMT_INVALID);
        }
        String certNo = activityChooseReq.getCertNo();
        String commonCode = activityChooseReq.getCommonCode();
        // The chosen numbers are passed on so that the rule engine can mark those activities in
        // its result.
        return matchActivity(certNo, commonCode, activityChooseReq.getAmt(), activityChooseReq.getChosenNos());
    }

    /**
     * 使用奖品
     */
    @Timing
    public void use(ActivityUseReq activityUseReq) {
        // 锁定支付事件 防止重复交易
        String activityLockKey = activityUseReq.getCertNo() + "_" + activityUseReq.getChannel().name() + "_"
                + activityUseReq.getEventNo();
        // The lock is named by member, channel and event number. Calls for another member or event
        // run in parallel.
        RLock lock = redissonClient.getLock(activityLockKey);
        // Serializes concurrent calls for the same member, channel and event, so for that key the
        // duplicate check below and the record insert in processReward cannot interleave. lock()
        // waits without a timeout.
        lock.lock();
        // Everything from the duplicate check to the statistics update runs under the lock.
        try {
            // 检查重复参与
            QueryWrapper<ActivityRecord> queryWrapper = Wrappers.<ActivityRecord>query()
                    .eq("event_no", activityUseReq.getEventNo())
                    .eq("channel", activityUseReq.getChannel().getCode());
            // The check matches on event number and channel only, so a record for this event
            // blocks the call whichever member made it.
            ActivityRecord activityRecord = this.activityRecordMapper.selectOne(queryWrapper);
            if (activityRecord != null) {
                String message = "事件[" + activityUseReq.getEventNo() + "]已参加活动";
                // Fails before matching, so a repeated event gets no rewards and changes no
                // statistics.
                throw new ServiceException(MarketingServiceCode.ACTIVITY_NOT_REPEAT_USE.getCode(), message);
            }

            String certNo = activityUseReq.getCertNo();
            String commonCode = activityUseReq.getCommonCode();

            // 根据用户信息 事件信息 匹配活动
            ActivityMatchResp activityMatchResp = this.matchActivity(certNo, commonCode, activityUseReq.getAmt(),
                    activityUseReq.getChosenNos());
            // Rewards go only to the entities that the rule engine marked as chosen; the other
            // matched activities are ignored.
            List<String> chosenActivityNos = activityMatchResp.getEntities().stream()
                    .filter(DisplayActivity::isChosen)
                    .map(DisplayActivity::getNo)
                    .collect(Collectors.toList());

            // Each chosen activity gets its own dispatch and its own record, in list order.
            chosenActivityNos.forEach(activityNo -> {
                // 分发奖励
                processReward(activityNo, activityUseReq);
            });

            // 更新统计数据实例
            this.statService.updateUseTimes(activityUseReq.getCertNo(), commonCode, chosenActivityNos, DateTime.now());
        } finally {
            // Unlocking in finally releases the lock even when the duplicate check or a dispatch
            // throws.
            lock.unlock();
        }
    }

    /**
     * 根据身份证号和门店信息匹配活动
     * 
     * @param certNo     身份证号
     * @param commonCode 门店编码
     * @param orderAmt   订单金额 可以为null
     * @param chosenNos  已选券
     * @return 符合规则的活动
     */
    private ActivityMatchResp matchActivity(String certNo, String commonCode, BigDecimal orderAmt,
            Set<String> chosenNos) {
        // 用户场景
        UserScene userScene = new UserScene(certNo, commonCode);
        // The amount stays null when called from display.
        userScene.setOrderAmt(orderAmt);
        userScene.setChosenNos(chosenNos);

        // 获取会员标签
        Map<String, String> memberTagMap = memberService.getMemberTag(certNo, commonCode);
        // The member tags are fetched once and shared by all activities in this match.
        userScene.setMemberTagMap(memberTagMap);

        // 生效范围内的活动
        Date curDate = new Date();
        // Only activities with status 1 whose start and end times enclose the current time are
        // candidates.
        QueryWrapper<Activity> queryWrapper = Wrappers.<Activity>query()
                .eq("status", CommonDef.ActivityStatus.ON)
                .le("start_time", curDate)
                .ge("end_time", curDate);
        // Status and time window come from the table on every call, so a status change applies at
        // once even while the profile is cached.
        List<Activity> activities = this.activityMapper.selectList(queryWrapper);

        // A single instant is used for every activity's times counts, so all of them are measured
        // at the same moment.
        DateTime now = DateTime.now();
        List<ActivityProfile> memberActivities = activities.stream()
                .map(activity -> {
                    // The times counts are set after convert has stored the profile in Redis, so
                    // they are fresh on every call and are not part of the cached copy.
                    ActivityProfile activityProfile = this.convert(activity);
                    // 次数信息
                    TimesLimitPolicy timesInfo = statService.getTimesInfo(certNo, commonCode, activity.getActivityNo(),
                            now);
                    // 填入ruleContext
                    activityProfile.getRuleContext().setTimesInfo(timesInfo);
                    // Each profile now carries its rules, rule context and the member's current
                    // counts.
                    return activityProfile;
                })
                .collect(Collectors.toList());
        // 规则引擎获取可参加活动列表
        RuleResult<ActivityProfile> ruleResult = RuleEngine.getInstance().calculate(userScene, memberActivities);

        // Copies the result-level fields of the rule result; the entities are converted one by one
        // below.
        ActivityMatchResp activityMatchResp = new ActivityMatchResp();
        // Rule sets and rule contexts are not copied into the response.
        BeanUtils.copyProperties(ruleResult, activityMatchResp, "entities");
        // Each entity keeps its display fields and loses its rule set and rule context, so rule
        // internals stay out of the response.
        List<DisplayActivity> displayActivities = ruleResult.getEntities().stream()
                .map(entity -> {
                    DisplayActivity displayActivity = new DisplayActivity();
                    BeanUtils.copyProperties(entity, displayActivity, "ruleSet", "ruleContext");
                    return displayActivity;
                })
                .collect(Collectors.toList());
        activityMatchResp.setEntities(displayActivities);

        // Every activity the engine returned is included, chosen or not; use filters on the chosen
        // flag.
        return activityMatchResp;
    }

    // 读取缓存的活动配置, 没有则从库表生成并缓存30分钟
    public ActivityProfile convert(Activity activity) {
        // Timing start for the log line below, which covers both the cache hit and the rebuild.
        long start = System.currentTimeMillis();
        String activityNo = activity.getActivityNo();
        String activityProfileKey = MessageFormat.format(ACTIVITY_PROFILE, activityNo);
        // A present key returns the profile in the state it had when it was cached.
        Object activityProfileObj = redisTemplate.opsForValue().get(activityProfileKey);
        ActivityProfile activityProfile;

        if (activityProfileObj != null) {
            // The cached value comes back as a fastjson JSONObject, which depends on the
            // serializer configured for redisTemplate. Rule objects are not part of the cached
            // state; they are re-attached from ruleService on every call, looked up by rule type.
            activityProfile = JsonUtil.parseBean((JSONObject) activityProfileObj, ActivityProfile.class);
        } else {
            // The rebuild reads six tables through convert0; its result is cached before the rules
            // are attached, so the cached value holds rule types but not rule objects.
            activityProfile = convert0(activity);
            // Entries expire after 30 minutes and insertOrUpdate deletes the key, so edits show up
            // on the next match. operate does not delete it, but status changes still take effect
            // at once because matchActivity reads status from the table, not from the profile.
            redisTemplate.opsForValue().set(activityProfileKey, activityProfile, 30L, TimeUnit.MINUTES);
        }
        // Rule objects are attached through one lookup of type-to-rule map per call.
        Map<RuleType, IRule> typeRuleMap = ruleService.getTypeRuleMap();
        // Every rule type recorded in the profile gets the rule that the map holds for that type.
        activityProfile.getRuleTypes().forEach(ruleType -> {
            activityProfile.addRule(typeRuleMap.get(ruleType));
        });

        long end = System.currentTimeMillis();
        // Logs the elapsed milliseconds for each activity, on hits and misses alike.
        log.info("convert {} ActivityProfile {}ms", activityNo, end - start);
        return activityProfile;
    }

    /**
     * Builds the profile from the tables; each rule type is added together with the data it needs
     * in the rule context.
     */
    private ActivityProfile convert0(Activity activity) {
        // Collects the per-activity data the rules read, such as limit amount, repeat policy, shop
        // range, member fields and times limits.
        RuleContext ruleContext = new RuleContext();
        ActivityProfile activityProfile = new ActivityProfile();

        String activityNo = activity.getActivityNo();
        // The activity number is stored both as the generic number and as the activity number of
        // the profile.
        activityProfile.setNo(activityNo);
        activityProfile.setActivityNo(activityNo);
        activityProfile.setName(activity.getName());
        activityProfile.setDescription(activity.getDescription());
        // The type is kept as its enum name string.
        activityProfile.setType(activity.getType().name());
        // Every profile starts out as available; the rule engine decides the rest.
        activityProfile.setAvailable(true);
        activityProfile.setStartTime(activity.getStartTime());
        activityProfile.setEndTime(activity.getEndTime());
        activityProfile.setLimitAmt(activity.getLimitAmt());

        List<ActivityReward> activityRewards = this.activityRewardMapper
                .selectList(Wrappers.<ActivityReward>query().eq("activity_no", activityNo));

        // 获取主角奖品（分享者） 奖品金额类型
        BigDecimal giftAmt = activityRewards
                .stream()
                .filter(activityReward -> RewardType.GIFT_MONEY.equals(activityReward.getRewardType())
                        && !activityReward.getReferenceFlag())
                .findFirst()
                .orElse(new ActivityReward())
                .getGiftAmt();
        // The gift amount of the first main-role GIFT_MONEY reward, or a fresh ActivityReward's
        // value when there is none.
        activityProfile.setGiftAmt(giftAmt);
        // 获取朋友奖品 奖品金额类型
        BigDecimal referenceGiftAmt = activityRewards
                .stream()
                .filter(activityReward -> RewardType.GIFT_MONEY.equals(activityReward.getRewardType())
                        && activityReward.getReferenceFlag())
                .findFirst()
                .orElse(new ActivityReward())
                .getGiftAmt();

        // The same lookup, but for the first GIFT_MONEY reward with the reference flag set.
        activityProfile.setReferenceGiftAmt(referenceGiftAmt);

        // The amount rule reads the limit amount from the context.
        ruleContext.setLimitAmt(activity.getLimitAmt());

        // The amount rule is always attached; the other rule types are added only when their
        // configuration exists.
        activityProfile.addRuleType(RuleType.AMT);
        // 重复频率
        if (activity.getRepeatFlag() == 1) {
            // Only read when repeatFlag is 1; the row is fetched through selectById with the
            // activity number.
            ActivityRepeat activityRepeat = this.activityRepeatMapper.selectById(activityNo);
            // The repeat policy copies the unit, value, start and end exactly as insertOrUpdate
            // stored them.
            RepeatPolicy repeatPolicy = new RepeatPolicy();
            repeatPolicy.setPeriodUnit(activityRepeat.getRepeatUnit());
            repeatPolicy.setRepeatValue(activityRepeat.getRepeatValue());
            repeatPolicy.setRepeatStart(activityRepeat.getRepeatStart());
            repeatPolicy.setRepeatEnd(activityRepeat.getRepeatEnd());

            ruleContext.setRepeatPolicy(repeatPolicy);
            // The REPEAT type is added only together with its policy, so the rule never finds the
            // context without one.
            activityProfile.addRuleType(RuleType.REPEAT);
        }
        // 门店范围
        String commonCodes = activity.getCommonCodes();
        if (StringUtils.isNotBlank(commonCodes)) {
            // Codes are split on commas without trimming, so the stored string must not contain
            // spaces around the commas.
            Set<String> commonCodeSet = Arrays.stream(commonCodes.split(","))
                    .collect(Collectors.toSet());
            // A blank shop code string adds no SHOP rule, so the activity is open to every shop.
            ruleContext.setShopRange(new ShopCodeRange(commonCodeSet));
            activityProfile.addRuleType(RuleType.SHOP);
        }
        // 用户范围
        List<MemberFieldLimit> memberFieldLimits = this.memberFieldLimitMapper
                .selectList(Wrappers.<MemberFieldLimit>query().eq("activity_no", activityNo));
        if (CollectionUtils.isNotEmpty(memberFieldLimits)) {
            // Unlike insertOrUpdate, which keeps the first of duplicate fields, Collectors.toMap
            // here throws IllegalStateException on a duplicate field and NullPointerException on a
            // null item.
            Map<String, String> memberFieldMap = memberFieldLimits
                    .stream()
                    .collect(Collectors.toMap(MemberFieldLimit::getField, MemberFieldLimit::getItem));
            // The field map from the table becomes the member switch map that the MEMBER rule
            // reads.
            ruleContext.setMemberSwitchMap(memberFieldMap);
            activityProfile.addRuleType(RuleType.MEMBER);
        }
        // 次数限制
        List<TimesLimit> timesLimits = this.timesLimitMapper
                .selectList(Wrappers.<TimesLimit>query().eq("activity_no", activityNo));
        if (CollectionUtils.isNotEmpty(timesLimits)) {
            // Only the first row is used when several exist.
            TimesLimit timesLimit = timesLimits.get(0);
            // Copies the six daily, monthly and total limits onto the policy by property name.
            TimesLimitPolicy timesLimitPolicy = new TimesLimitPolicy();
            BeanUtils.copyProperties(timesLimit, timesLimitPolicy);
            ruleContext.setTimesLimit(timesLimitPolicy);
            // Without a times limit row no TIMES_LIMIT rule is added, so the activity has no usage
            // cap.
            activityProfile.addRuleType(RuleType.TIMES_LIMIT);
        }

        // The context is attached last, after every rule type that reads from it has been added.
        activityProfile.setRuleContext(ruleContext);
        return activityProfile;
    }

    // 发放活动奖励并保存参与记录
    private void processReward(
            String activityNo,
            ActivityUseReq activityUseReq) {

        // Main-role rewards go to this member; reference rewards go to the referral's certificate
        // number instead.
        String certNo = activityUseReq.getCertNo();
        String commonCode = activityUseReq.getCommonCode();

        List<ActivityReward> activityRewards = this.activityRewardMapper
                .selectList(Wrappers.<ActivityReward>query().eq("activity_no", activityNo));

        // 发放对应的奖励
        activityRewards.forEach(activityReward -> {

            // 朋友奖品
            if (activityReward.getReferenceFlag()) {
                // Reference rewards are skipped with only a warning when no referral number is
                // given; the main rewards and the record still go ahead.
                if (StringUtils.isNotBlank(activityUseReq.getReferenceCertNo())) {

                    // Each reward row of the activity, of either role, is dispatched once for this
                    // event.
                    this.rewardService.dispatchReward(
                            activityUseReq.getReferenceCertNo(),
                            activityReward,
                            commonCode,
                            activityUseReq.getEventNo());
                } else {
                    // Logged instead of thrown, so one missing referral does not stop the other
                    // rewards.
                    log.warn("activityNo: {} -- eventNo: {} >>> 没有推荐人证件号", activityNo, activityUseReq.getEventNo());
                }
            } else {
                // 分享者
                this.rewardService.dispatchReward(
                        certNo,
                        activityReward,
                        commonCode,
                        activityUseReq.getEventNo());
            }
        });

        // 保存记录
        ActivityRecord activityRecord = new ActivityRecord();
        // One record per activity for this event; the duplicate check in use looks for these rows
        // by event number and channel.
        activityRecord.setActivityNo(activityNo);
        activityRecord.setCertNo(certNo);
        activityRecord.setCommonCode(commonCode);
        activityRecord.setChannel(activityUseReq.getChannel());
        activityRecord.setScenario(activityUseReq.getScenario());
        activityRecord.setEventNo(activityUseReq.getEventNo());
        activityRecord.setEventTime(activityUseReq.getEventTime());
        activityRecord.setCreateTime(new Date());

        // The record is inserted after every dispatch of this activity has returned.
        this.activityRecordMapper.insert(activityRecord);
    }

    /**
     * 活动查询
     */
    public PageInfo<ActivityPageResp> searchActivitiesByPage(ActivityPageReq activityPageReq) {
        // PageHelper pages only the next query on this thread, so startPage must stay directly
        // before the mapper call.
        PageHelper.startPage(activityPageReq.getPageNum(), activityPageReq.getPageSize());
        // The result is the paged list that PageHelper builds for this query.
        List<ActivityPageResp> activities = activityMapper.searchActivitiesByPage(activityPageReq);
        // Start and end times are copied into a TimeInterval on each item for the response's time
        // field.
        for (ActivityPageResp activity : activities) {
            TimeInterval timeInterval = new TimeInterval();
            timeInterval.setStartTime(activity.getStartTime());
            timeInterval.setEndTime(activity.getEndTime());
            activity.setTime(timeInterval);

        }
        // PageInfo.of reads the paging totals from the list that PageHelper returned.
        return PageInfo.of(activities);
    }

    /**
     * 活动操作接口 暂停 重新开始 终止
     */
    public String operate(ActivityOperateReq activityOperateReq) {
        // Looks up the activity by number; an unknown number throws.
        Activity activity = activityMapper
                .selectOne(Wrappers.<Activity>query().eq("activity_no", activityOperateReq.getActivityNo()));
        if (activity == null) {
            throw new ServiceException(MarketingServiceCode.ACTIVITY_NOT_FIND);
        }

        // The end time is compared with the current time, so an expired activity cannot be
        // operated even if its status was never changed.
        Date date = new Date();
        Date endTime = activity.getEndTime();
        // 活动已结束或已终止 不能再操作
        boolean statusFlag = date.after(endTime)
                || activity.getStatus() == CommonDef.ActivityStatus.DELETE;
        // Unlike insertOrUpdate, status 1 is allowed here, so a running activity can still be
        // paused or stopped.
        if (statusFlag) {
            throw new ServiceException(MarketingServiceCode.ACTIVITY_END_STATUS_CANNOT_BE_MODIFIED);
        }
        // The requested status is written as given. The profile key is not deleted, since
        // matchActivity reads status from the table.
        activity.setStatus(activityOperateReq.getStatus());
        activity.setUpdateBy(activityOperateReq.getJobNo());
        // Updated by activity number. Apart from the new status and updater, the entity carries
        // the values just read, so the other fields are written back unchanged.
        activityMapper.update(activity,
                Wrappers.<Activity>query().eq("activity_no", activityOperateReq.getActivityNo()));
        // Returns a fixed string; every failure is reported by exception.
        return "SUCCESS";
    }

    /**
     * 自动更新活动状态
     */
    public void updateStatusAuto() {
        // The status change is done entirely by the mapper; no cached profile is touched, and
        // matching picks up the new status from the table.
        activityMapper.updateStatusAuto();
    }
}
