package ljwx.server;

/** Endpoints of the stand-in server for a post's page, comments and publishing. */
class PostApi {
    static void register(Server s) {
    }
}
