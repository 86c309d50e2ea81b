package ljwx.server;

/** Endpoints of the stand-in server for one area of the app. */
class AccountApi {
    static void register(Server s) {
    }
}
