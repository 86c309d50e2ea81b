package ljwx.server;

/** Endpoints of the stand-in server for one area of the app. */
class CircleApi {
    static void register(Server s) {
    }
}
