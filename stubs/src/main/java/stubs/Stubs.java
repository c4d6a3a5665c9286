/*
 * Starts the stand-ins of the outside services on 127.0.0.1, or triggers a job handler as the
 * xxl-job admin would. Ports, salt, app id and key match the service's application.yml.
 *
 *   java -jar marketing-stubs-exec.jar [ticket] [yapp] [yvip] [ypay] [mg]   (none named: all)
 *   java -jar marketing-stubs-exec.jar trigger HANDLER [PARAM]
 */
package stubs;

import com.xxl.job.core.biz.model.ReturnT;

import java.util.Arrays;
import java.util.List;

public final class Stubs {

    public static final int TICKET_PORT = 9101;
    public static final int YAPP_PORT = 9102;
    public static final int YVIP_PORT = 9103;
    public static final int YPAY_PORT = 9104;
    public static final int MG_PORT = 9105;
    public static final String YAPP_SALT = "marketing-yapp-salt";
    public static final String MG_APP_ID = "marketing";
    public static final String MG_APP_SECURITY = "mkt-app-security";
    public static final String EXECUTOR_ADDRESS = "http://127.0.0.1:9999/";

    private Stubs() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "trigger".equals(args[0])) {
            ReturnT<String> answer = XxlJobAdminStub.trigger(EXECUTOR_ADDRESS, System.getProperty("xxl.job.accessToken"),
                    args[1], args.length > 2 ? args[2] : "");
            System.out.println("executor answered code=" + answer.getCode() + " msg=" + answer.getMsg());
            System.exit(answer.getCode() == ReturnT.SUCCESS_CODE ? 0 : 1);
        }
        List<String> names = Arrays.asList(args);
        if (names.isEmpty() || names.contains("ticket")) {
            new TicketStub().start(TICKET_PORT);
        }
        if (names.isEmpty() || names.contains("yapp")) {
            new YAppStub(YAPP_SALT).start(YAPP_PORT);
        }
        if (names.isEmpty() || names.contains("yvip")) {
            new YVipStub().start(YVIP_PORT);
        }
        if (names.isEmpty() || names.contains("ypay")) {
            new YPayStub().start(YPAY_PORT);
        }
        if (names.isEmpty() || names.contains("mg")) {
            new MessageGatewayStub(MG_APP_ID, MG_APP_SECURITY).start(MG_PORT);
        }
    }
}
