/*
 * Plain stand-in for the xxl-job admin: it is not rebuilt. Like the admin's "run once", it sends
 * one trigger for a named job handler to a running executor, with xxl-job-core's own client types.
 */
package stubs;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;
import com.xxl.job.core.glue.GlueTypeEnum;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.NetEnum;
import com.xxl.rpc.serialize.Serializer;

public final class XxlJobAdminStub {

    private XxlJobAdminStub() {
    }

    /**
     * Triggers the handler on the executor at address (such as http://127.0.0.1:9999/) and returns
     * the executor's answer; the job itself then runs on the executor's job thread.
     */
    public static ReturnT<String> trigger(String address, String accessToken, String handler, String param) throws Exception {
        XxlRpcReferenceBean referenceBean = new XxlRpcReferenceBean(NetEnum.NETTY_HTTP,
                Serializer.SerializeEnum.HESSIAN.getSerializer(), CallType.SYNC, LoadBalance.ROUND,
                ExecutorBiz.class, null, 3000, address, accessToken, null, null);
        ExecutorBiz executorBiz = (ExecutorBiz) referenceBean.getObject();

        TriggerParam triggerParam = new TriggerParam();
        // One job id per handler name, so each handler keeps its own job thread on the executor.
        triggerParam.setJobId(Math.abs(handler.hashCode() % 100000) + 1);
        triggerParam.setExecutorHandler(handler);
        triggerParam.setExecutorParams(param);
        // Always serial execution here, whereas the xxl-job admin sends the blocking strategy
        // configured on the job.
        triggerParam.setExecutorBlockStrategy(ExecutorBlockStrategyEnum.SERIAL_EXECUTION.name());
        triggerParam.setGlueType(GlueTypeEnum.BEAN.name());
        // The current time stands in as the log id, whereas the admin sends the id of the log row
        // it writes before triggering.
        triggerParam.setLogId(System.currentTimeMillis());
        try {
            return executorBiz.run(triggerParam);
        } finally {
            XxlRpcInvokerFactory.getInstance().stop();
        }
    }
}
