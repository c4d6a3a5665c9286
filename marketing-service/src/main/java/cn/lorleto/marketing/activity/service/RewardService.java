/*
 * Hands activity rewards, either single coupons or coupon packages, to the ticket service and
 * records the outcome. dispatchReward runs asynchronously and clears the venue code for rewards
 * that are not single-shop. It then calls dispatchReward0 and, on any exception, stores a fail row
 * holding the reward id and version. dispatchReward0 binds the reward and then writes a reward
 * record with an id from IdGenerator. dispatchFailReward later rebuilds each failed reward from
 * its version row and runs dispatchReward0 again, deleting the fail row only when that succeeds.
 */
package cn.lorleto.marketing.activity.service;

import cn.lorleto.marketing.activity.entity.ActivityReward;
import cn.lorleto.marketing.activity.entity.ActivityRewardFail;
import cn.lorleto.marketing.activity.entity.ActivityRewardRecord;
import cn.lorleto.marketing.activity.entity.ActivityRewardVersion;
import cn.lorleto.marketing.activity.mapper.ActivityMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardFailMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardRecordMapper;
import cn.lorleto.marketing.activity.mapper.ActivityRewardVersionMapper;
import cn.lorleto.marketing.common.constant.MarketingServiceCode;
import cn.lorleto.marketing.common.enums.DurationType;
import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.enums.RewardType;
import cn.lorleto.marketing.manager.ticket.TicketBindDTO;
import cn.lorleto.marketing.manager.ticket.TicketClient;
import cn.lorleto.marketing.manager.ticket.TicketPkgBindDTO;
import cn.lorleto.marketing.manager.ticket.TicketResult;
import cn.lorleto.taiyi.common.facade.ServiceException;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @描述 奖励发放service
 */
@Service
public class RewardService {
    private static final Logger log = LoggerFactory.getLogger(RewardService.class);
    @Autowired
    private ActivityMapper activityMapper;
    @Autowired
    private ActivityRewardMapper activityRewardMapper;
    @Autowired
    private ActivityRewardRecordMapper activityRewardRecordMapper;
    @Autowired
    private ActivityRewardFailMapper activityRewardFailMapper;
    @Autowired
    private ActivityRewardVersionMapper activityRewardVersionMapper;
    @Autowired
    private TicketClient ticketClient;
    @Autowired
    private IdGenerator idGenerator;

    @Async
    @Transactional(rollbackFor = Exception.class)
    public void dispatchReward(String certNo, ActivityReward activityReward, String commonCode, String eventNo) {
        log.info("dispatchReward >>> {} >>> {} >>> {}", certNo, commonCode, JsonUtil.toJsonString(activityReward));
        try {
            // 如果奖励设置非单店，则不限定场馆
            if (activityReward.getSingleShopFlag() != null) {
                if (!activityReward.getSingleShopFlag()) {
                    commonCode = null;
                }
            }
            // 发放奖励
            dispatchReward0(certNo, activityReward, commonCode, eventNo);
        } catch (Exception e) {
            // The exception is logged and a fail row written instead of rethrowing, so the method
            // ends normally, the transaction commits that row and dispatchFailReward can retry it.
            log.error("发放奖励失败", e);
            // 发放失败记录下来
            ActivityRewardFail activityRewardFail = ActivityRewardFail.builder()
                    .certNo(certNo)
                    .activityNo(activityReward.getActivityNo())
                    .commonCode(commonCode)
                    .eventNo(eventNo)
                    .referenceFlag(activityReward.getReferenceFlag())
                    .rewardId(activityReward.getId())
                    .rewardVersionNo(activityReward.getVersionNo())
                    .createTime(new Date())
                    .build();
            // commonCode here is the value after the single-shop step, so a retry reuses it
            // without looking at the flag again.
            activityRewardFailMapper.insert(activityRewardFail);
        }
    }

    private void dispatchReward0(String certNo, ActivityReward activityReward, String commonCode, String eventNo) {
        // Only COUPON and COUPON_PKG bind anything; for any other type nothing is sent, but a
        // record is still written.
        RewardType rewardType = activityReward.getRewardType();
        if (rewardType == RewardType.COUPON) { // 优惠券
            dispatchCoupon(certNo, activityReward, commonCode, eventNo);
        } else if (rewardType == RewardType.COUPON_PKG) { // 券包
            dispatchCouponPkg(certNo, activityReward, commonCode, eventNo);
        }

        // 记录派发奖励
        String recordNo = String.valueOf(idGenerator.nextId());
        // Reached only when the bind did not throw; a failed bind skips the record and goes to the
        // caller's catch.
        ActivityRewardRecord activityRewardRecord = ActivityRewardRecord.builder()
                .recordNo(recordNo)
                .certNo(certNo)
                .activityNo(activityReward.getActivityNo())
                .commonCode(commonCode)
                .eventNo(eventNo)
                .referenceFlag(activityReward.getReferenceFlag())
                .rewardId(activityReward.getId())
                .rewardVersionNo(activityReward.getVersionNo())
                .createTime(new Date())
                .build();
        activityRewardRecordMapper.insert(activityRewardRecord);
    }

    /**
     * 发放单个券
     *
     * @param certNo
     * @param activityReward
     * @param commonCode
     * @param eventNo
     */
    private void dispatchCoupon(String certNo, ActivityReward activityReward, String commonCode, String eventNo) {
        // certNo is sent as the user id and eventNo as the trade number.
        TicketBindDTO ticketBindDTO = new TicketBindDTO();
        ticketBindDTO.setUserId(certNo);
        ticketBindDTO.setCount(activityReward.getCouponQuantity());
        ticketBindDTO.setRuleNo(activityReward.getCouponCode());
        ticketBindDTO.setCommonCode(commonCode);
        ticketBindDTO.setTradeNo(eventNo);
        // With a relative duration the unit and length are passed on, e.g. DAY and 30 give
        // dateType 5 and num 30.
        if (DurationType.RELATIVE.getCode() == activityReward.getDurationType()) {
            ticketBindDTO.setDateType(transform(activityReward.getDurationUnit()));
            ticketBindDTO.setNum(activityReward.getDurationLen());
        } else if (DurationType.ABSOLUTE.getCode() == activityReward.getDurationType()) {

        }
        TicketResult ticketResult = ticketClient.bindTicket(ticketBindDTO);
        // Any code other than 1 counts as failure, and the whole result goes into the
        // ServiceException as JSON.
        if (ticketResult.getCode() != 1) {
            throw new ServiceException(MarketingServiceCode.REWARD_PUSH_FAIL.getCode(), JsonUtil.toJsonString(ticketResult));
        }
    }

    /**
     * 发放券包
     *
     * @param certNo
     * @param activityReward
     * @param commonCode
     * @param eventNo
     */
    private void dispatchCouponPkg(String certNo, ActivityReward activityReward, String commonCode, String eventNo) {
        TicketPkgBindDTO ticketPkgBindDTO = new TicketPkgBindDTO();
        ticketPkgBindDTO.setUserId(certNo);
        // For a package the coupon code is sent as the ticket service's activity number, and no
        // quantity is set.
        ticketPkgBindDTO.setActivityNo(activityReward.getCouponCode());
        ticketPkgBindDTO.setCommonCode(commonCode);
        ticketPkgBindDTO.setTradeNo(eventNo);
        if (DurationType.RELATIVE.getCode() == activityReward.getDurationType()) {
            ticketPkgBindDTO.setDateType(transform(activityReward.getDurationUnit()));
            ticketPkgBindDTO.setNum(activityReward.getDurationLen());
        } else if (DurationType.ABSOLUTE.getCode() == activityReward.getDurationType()) {

        }
        TicketResult ticketResult = ticketClient.bindTicketPkg(ticketPkgBindDTO);
        if (ticketResult.getCode() != 1) {
            throw new ServiceException(MarketingServiceCode.REWARD_PUSH_FAIL.getCode(), JsonUtil.toJsonString(ticketResult));
        }
    }

    // 转换为券服务的dateType, 未匹配时默认为5
    private Integer transform(PeriodUnit periodUnit) {
        // e.g. MONTH gives 2; a null unit is looked up like any other key, finds nothing and so
        // also gets 5.
        Map<PeriodUnit, Integer> transformMap = new HashMap<>(3);
        transformMap.put(PeriodUnit.YEAR, 1);
        transformMap.put(PeriodUnit.MONTH, 2);
        transformMap.put(PeriodUnit.DAY, 5);
        Integer duration = transformMap.get(periodUnit);
        return duration != null ? duration : 5;
    }

	/**
	 * 	重发未完成奖励
	 */
	public void dispatchFailReward() {
		// An empty wrapper adds no conditions, so every fail row is loaded into one list.
		QueryWrapper<ActivityRewardFail> rewardFailQuery = Wrappers.query();
		List<ActivityRewardFail> activityRewardFails = activityRewardFailMapper.selectList(rewardFailQuery);
		if (CollectionUtils.isEmpty(activityRewardFails)) {
			log.info("dispatchFailReward >>> 无失败记录");
			return;
		}
		log.info("dispatchFailReward >>> 开始发失败记录: {}条 ", activityRewardFails.size());
        // Each row is handled on its own: an exception is logged and the loop moves on, leaving
        // that row for the next run.
        activityRewardFails.forEach(activityRewardFail -> {
            try {
                QueryWrapper<ActivityRewardVersion> activityRewardVersionQueryWrapper = Wrappers.query();
                activityRewardVersionQueryWrapper.eq("reward_id", activityRewardFail.getRewardId());
                activityRewardVersionQueryWrapper.eq("version_no", activityRewardFail.getRewardVersionNo());
                // The reward is rebuilt from the version row matching the failed reward id and
                // version number, so the retry uses the settings of that version; if no row
                // matches, the copy below throws and the fail row stays.
                ActivityRewardVersion activityRewardVersion = activityRewardVersionMapper.selectOne(activityRewardVersionQueryWrapper);
                ActivityReward activityReward = new ActivityReward();
                BeanUtils.copyProperties(activityRewardVersion, activityReward);
                // copyProperties copies only properties with matching names, so the reward id,
                // held as rewardId on the version row, and the version number are set explicitly.
                activityReward.setId(activityRewardVersion.getRewardId());
                activityReward.setVersionNo(activityRewardVersion.getVersionNo());
                // Called directly, without the single-shop check or the fail-row insert done by
                // dispatchReward.
                dispatchReward0(activityRewardFail.getCertNo(), activityReward, activityRewardFail.getCommonCode(), activityRewardFail.getEventNo());
                // Resent: the fail row goes, so a later run does not bind the reward again.
                activityRewardFailMapper.deleteById(activityRewardFail.getId());
            } catch (Exception e) {
                String keyMsg = activityRewardFail.getCertNo() + " >>> " + activityRewardFail.getEventNo();
                log.error("派发奖励失败 >>> " + keyMsg, e);
            }
        });
	}
}
