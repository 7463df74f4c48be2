/*
 * Stand-in for the payment channels' client side (the pay apps the channel codes "1" and "2" of
 * PayWayEntity stand for), which can't be had here: no real payment is ever made. pay() answers at
 * once as the channel would after the user's try: "unpaid" unless a test's own call to
 * setAnswerPaid(true) made it answer paid. The answer names the payInfo it is about; the back end
 * (stubs/server, ordernotify) takes it as the channel's word on that payment.
 */
package paychannel;

public final class PayChannel {

    private static volatile boolean answerPaid = false;

    private PayChannel() {
    }

    /** For tests: whether pay() answers paid (default: unpaid). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Pays payInfo (what the back end's payOrder handed out); the channel's answer. */
    public static String pay(String payInfo) {
        return (answerPaid ? "status=paid&" : "status=unpaid&") + payInfo;
    }

    /** Whether an answer of pay() says paid. */
    public static boolean isPaid(String answer) {
        return answer != null && answer.startsWith("status=paid&");
    }
}
