// Starts every stand-in server on loopback with its defaults, until stopped (README: mvn -Pservers test):
// AppServer on 18080 (server_url), TelecomServer on 18090, DftcRelay on 18083.
package standin;

public class Main {

    public static void main(String[] args) throws Exception {
        AppServer.main(new String[0]);
        Thread telecom = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TelecomServer.main(new String[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        telecom.start();
        DftcRelay.main(new String[0]);
    }
}
