package app.net.http.model;

/** The envelope fields every backend answer has. */
public class BaseResponse {
    public int code;
    public String msg;
    public String status;

    public boolean isRequestSucceed() {
        return code == 0;
    }
}
