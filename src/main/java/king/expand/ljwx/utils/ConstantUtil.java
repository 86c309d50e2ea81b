/*
 * Builds the xUtils RequestParams for each server call the app makes, without sending anything.
 * Each public builder starts a RequestParams at BASE_URL plus a relative endpoint path and adds
 * that endpoint's body fields from its arguments. Nearly all of them then pass it to commParams,
 * which appends device_type, client_id, current_time and version_code. The shared state is all
 * static: BASE_URL and the two storage paths are fixed when the class loads, while App.client_id
 * and App.version are read each time a request is built. The builders can be called in any order,
 * and each returns a new object.
 */
package king.expand.ljwx.utils;

import android.os.Environment;

import king.expand.ljwx.app.App;

import org.xutils.http.RequestParams;

/**
 * All members are static. The builders keep no state between calls; they only read the static
 * fields here and in App.
 */
public class ConstantUtil {
	/**
	 * Read once, when the class loads, from the ljwx.base_url system property, falling back to the
	 * built-in default. Setting the property after that has no effect. Every endpoint is appended
	 * by plain concatenation, e.g. BASE_URL + "uc/login", so the value must end with a slash or
	 * the host part and path run together.
	 */
	public final static String BASE_URL = System.getProperty("ljwx.base_url", "http://203.0.113.10:8024/ljwx/");
	/**
	 * Public mutable flag, false until some other code sets it. No method in this class reads or
	 * writes it.
	 */
	public static boolean wifiHint = false;
	/**
	 * Computed once at class load from Environment.getExternalStorageDirectory, so it reflects the
	 * storage root at that moment. The trailing slash lets callers append a file name directly. It
	 * is not final, so any reassignment is seen app-wide.
	 */
	public static String VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/voice/";
	/**
	 * Built exactly like VOICE_PATH, with only the last folder name different. The same load-time
	 * evaluation and trailing-slash rule apply.
	 */
	public static String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/51lujiang/image/";

	/**
	 * Sends user_id plus the four common fields, five body fields in all. Arguments are handed to
	 * addBodyParameter as received, with no null or empty check here or in any other builder.
	 */
	public static RequestParams getInviteUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "forum/inviteFriend");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * Pairs user_id with access_token, as the builders for account-changing actions below do.
	 * invite_code is sent exactly as the caller supplies it.
	 */
	public static RequestParams getCommitInviteUrl(String uid, String access_token, String invite_code) {
		RequestParams params = new RequestParams(BASE_URL + "forum/commitInviteCode");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("invite_code", invite_code);
		return commParams(params);
	}

	/**
	 * Carries no user_id or token, only phoneNumber and the common fields.
	 */
	public static RequestParams getRegisterCodeUrl(String phoneNumber) {
		RequestParams params = new RequestParams(BASE_URL + "uc/sendCheckCode");
		params.addBodyParameter("phoneNumber", phoneNumber);
		return commParams(params);
	}

	/**
	 * The parameter order is topname, uid, access_token, whereas most builders put uid first. All
	 * three are Strings, so a swapped call still compiles and sends values under the wrong field
	 * names.
	 */
	public static RequestParams geCoverUrl(String topname, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "circle/cover_topic");
		params.addBodyParameter("device_type", "android");
		params.addBodyParameter("topname", topname);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * Takes eight Strings in the order fid, tid, pid, reason, score, uid, access_token, username.
	 * score is a String, so any numeric check is left to the caller. The ip field is not an
	 * argument: it is filled from ActivityUtil.getHostIp when the request is built.
	 */
	public static RequestParams getDashangUrl(String fid, String tid, String pid, String reason, String score, String uid,
			String access_token, String username) {
		RequestParams params = new RequestParams(BASE_URL + "forum/play_reward");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("ip", ActivityUtil.getHostIp());
		params.addBodyParameter("username", username);
		params.addBodyParameter("reason", reason);
		params.addBodyParameter("score", score);
		return commParams(params);
	}

	/**
	 * page_index is an int turned into text with "" + page_index, so 2 becomes "2". App.client_id
	 * is read at build time, not when the class loads.
	 */
	public static RequestParams getShopUrl(int page_index, String uid) {
		RequestParams params = new RequestParams(BASE_URL + "mall/home");
		params.addBodyParameter("device_type", "android");
		params.addBodyParameter("client_id", App.client_id);
		params.addBodyParameter("page_index", "" + page_index);
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * Needs no user or token; only the page number is sent, converted the same way as in
	 * getShopUrl.
	 */
	public static RequestParams getDiscountUrl(int page_index) {
		RequestParams params = new RequestParams(BASE_URL + "mall/productDiscount");
		params.addBodyParameter("page_index", "" + page_index);
		return commParams(params);
	}

	/**
	 * Uses the two-argument commParams. Because params is already non-null at that point, the url
	 * argument is ignored and the request keeps the URL passed to the constructor on the line
	 * above.
	 */
	public static RequestParams getRandomUrl(String typeid, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "mall/award_random");
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params, BASE_URL + "mall/award_random");
	}

	/**
	 * Sends awardid and username together with the user_id and access_token pair. Both go out as
	 * given.
	 */
	public static RequestParams setRecordUrl(String username, String awardid, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "mall/award_record");
		params.addBodyParameter("awardid", awardid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("username", username);
		return commParams(params);
	}

	/**
	 * "" + uid turns a null uid into the four-character text "null" rather than leaving it null.
	 * page is converted the same way, e.g. 5 becomes "5".
	 */
	public static RequestParams getRecordUrl(int page, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "mall/payRecord");
		params.addBodyParameter("user_id", "" + uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getNoticeUrl(int page) {
		RequestParams params = new RequestParams(BASE_URL + "mall/notice");
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * pid is the fourth argument but is added after title, so the body order does not follow the
	 * parameter list. Match arguments by name, not position. user_id goes through "" + uid, so a
	 * null uid is sent as "null".
	 */
	public static RequestParams getChangeUrl(String uid, String username, String nickname, String pid, String title,
			String price, String tel, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "mall/exchange");
		params.addBodyParameter("device_type", "android");
		params.addBodyParameter("user_id", "" + uid);
		params.addBodyParameter("username", username);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("title", title);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("price", price);
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * Passes null with a URL, so commParams creates the RequestParams itself. The request then
	 * carries only the four common fields.
	 */
	public static RequestParams getGuideparams() {
		return commParams(null, BASE_URL + "forum/guided");
	}

	/**
	 * Paged, with an optional user_id. getIndexPageUrl below has the same shape and differs only
	 * in the endpoint path.
	 */
	public static RequestParams getIndexUrl(int page, String user_id) {
		RequestParams params = new RequestParams(BASE_URL + "forum/home");
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("user_id", user_id);
		return commParams(params);
	}

	public static RequestParams getIndexPageUrl(int page, String user_id) {
		RequestParams params = new RequestParams(BASE_URL + "forum/news_thread");
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("user_id", user_id);
		return commParams(params);
	}

	/**
	 * Sends only user_id; no page and no token.
	 */
	public static RequestParams getDivUrl(String user_id) {
		RequestParams params = new RequestParams(BASE_URL + "forum/classify");
		params.addBodyParameter("user_id", user_id);
		return commParams(params);
	}

	/**
	 * Sends the same user_id, access_token and fid trio as getDivAttentionUrl below, minus title.
	 * The argument order is the same in both, so callers can share their values.
	 */
	public static RequestParams getCancleDivAttentionUrl(String user_id, String access_token, String fid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/clearShareForum");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("fid", fid);
		return commParams(params);
	}

	/**
	 * Takes only uid, sent as user_id.
	 */
	public static RequestParams getBlockAttenyUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "uc/favoriteForum");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * title is the fourth argument and is added before fid. The three ids come in the same order
	 * as in getCancleDivAttentionUrl.
	 */
	public static RequestParams getDivAttentionUrl(String user_id, String access_token, String fid, String title) {
		RequestParams params = new RequestParams(BASE_URL + "rts/enshrineForum");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("title", title);
		params.addBodyParameter("fid", fid);
		return commParams(params);
	}

	/**
	 * The password is not sent as given: login_passwd holds MD5Util.getMD5String(password).
	 * Callers therefore pass the plain value, and applying MD5Util beforehand would run it twice.
	 * The username argument is sent as phoneNumber. login_ip comes from ActivityUtil.getHostIp.
	 */
	public static RequestParams getPhoneLoginUrl(String username, String password, String address, String longitude,
			String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/moblie_land");
		params.addBodyParameter("login_type", "login");
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("phoneNumber", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("login_passwd", MD5Util.getMD5String(password));
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * Sends no password. The access_token argument is sent instead, and username goes out as
	 * sina_username. login_type is "login", as in the phone and name logins.
	 */
	public static RequestParams getSina_LoginUrl(String username, String access_token, String address,
			String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/sina_land");
		params.addBodyParameter("login_type", "login");
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("sina_username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * Same field set as the phone login, except that username is sent as login_username. The
	 * password passes through the same MD5Util step.
	 */
	public static RequestParams getLoginUrl(String username, String password, String address, String longitude,
			String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/login");
		params.addBodyParameter("login_type", "login");
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("login_username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("login_passwd", MD5Util.getMD5String(password));
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * login_type is "connectlogin" rather than "login". The user is identified by openid alone, so
	 * there is no username or password field.
	 */
	public static RequestParams getAuthLoginUrl(String openid, String address, String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/qq_land");
		params.addBodyParameter("login_type", "connectlogin");
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * Takes nine Strings, all passed through except password, which goes through MD5Util like the
	 * other logins. login_type is "connectlogin", matching getAuthLoginUrl. openid and conqqnick
	 * are sent beside the username and password so both identities reach the server in one
	 * request.
	 */
	public static RequestParams getBindLoginUrl(String username, String password, String openid, String conqqnick,
			String email, String bind_type, String address, String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/qq_bind_user");
		params.addBodyParameter("login_type", "connectlogin");
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("email", email);
		params.addBodyParameter("bind_type", bind_type);
		params.addBodyParameter("login_username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("conqqnick", conqqnick);
		params.addBodyParameter("login_passwd", MD5Util.getMD5String(password));
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * Unlike the login builders, it sends no login_type and no location fields. The password still
	 * goes through MD5Util, so pass the plain value.
	 */
	public static RequestParams getRegisterUrl(String username, String password, String email, String phoneNumber,
			String checkCode) {
		RequestParams params = new RequestParams(BASE_URL + "uc/regist");
		params.addBodyParameter("email", email);
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("phoneNumber", phoneNumber);
		params.addBodyParameter("checkCode", checkCode);
		params.addBodyParameter("login_username", username);
		params.addBodyParameter("login_passwd", MD5Util.getMD5String(password));
		return commParams(params);
	}

	/**
	 * Identifies the user by user_id only; no access_token is sent.
	 */
	public static RequestParams getLogoutUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "uc/logout");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * fid is fixed to "376" instead of coming from an argument. sign_ip is taken from
	 * ActivityUtil.getHostIp when the request is built.
	 */
	public static RequestParams getQDUrl(String uid, String token) {
		RequestParams params = new RequestParams(BASE_URL + "uc/sign");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("fid", "376");
		params.addBodyParameter("sign_ip", ActivityUtil.getHostIp());
		return commParams(params);
	}

	/**
	 * type is sent as forum_type. getActivitiesUrl below uses the same uid, type and page shape
	 * with another path.
	 */
	public static RequestParams getAssemblyyUrl(String uid, String type, int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/assembly");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("forum_type", type);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getShoot_windowUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "forum/shoot_window");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	public static RequestParams getshortcutUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "forum/shortcut");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * hid is added after page_index. Its argument sits between uid and page, and because page is
	 * an int, a swapped call fails to compile.
	 */
	public static RequestParams getshortcutDetailUrl(String uid, String hid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/shortcut_info");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("hid", hid);
		return commParams(params);
	}

	/**
	 * fid is fixed to "211"; only uid comes from the caller.
	 */
	public static RequestParams getLj_literatureUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "forum/lj_literature");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("fid", "211");
		return commParams(params);
	}

	public static RequestParams getActivitiesUrl(String uid, String type, int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/activities");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("forum_type", type);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * fid and type are both Strings next to each other, so swapping them compiles silently. type
	 * is sent as forum_type.
	 */
	public static RequestParams getClassifyUrl(String uid, String fid, String type, int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/classify_info");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("forum_type", type);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * One of two getMyUrl overloads. This one takes two Strings and goes to uc/home; the one
	 * taking an int page first goes to wx/my. Java picks between them by argument types.
	 */
	public static RequestParams getMyUrl(String uid, String token) {
		RequestParams params = new RequestParams(BASE_URL + "uc/home");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	public static RequestParams getMHeadyUrl(String uid, String token) {
		RequestParams params = new RequestParams(BASE_URL + "rts/avatar_setting");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	public static RequestParams getMyMajiaUrl(String uid, String token) {
		RequestParams params = new RequestParams(BASE_URL + "uc/repeats");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	/**
	 * Sends only user_id, with no token. getModifyMyDataUrl, which writes the profile, does
	 * require access_token.
	 */
	public static RequestParams getMyDataUrl(String uid) {
		RequestParams params = new RequestParams(BASE_URL + "uc/profile");
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	/**
	 * A paged list builder: page is turned into text with "" + page, e.g. 1 becomes "1". The same
	 * user_id plus page_index shape repeats in the uc/ builders that follow.
	 */
	public static RequestParams getMyfriendUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/friends");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getMyPubUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/deliver");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * One of three getReplyUrl overloads. This (String, int) form goes to uc/restore. The
	 * eight-String form goes to circle/reply and the eleven-String form to rts/reply_post.
	 */
	public static RequestParams getReplyUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/restore");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getPhotoUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/album_access");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * Uses the same uc/album_access path as getPhotoUrl, but sends user_id and uid as separate
	 * fields plus album_id and passwd. passwd is sent as given, not through MD5Util like the login
	 * passwords.
	 */
	public static RequestParams getAlbumAuthorityUrl(String user_id, String uid, String album_id, String passwd) {
		RequestParams params = new RequestParams(BASE_URL + "uc/album_access");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("album_id", album_id);
		params.addBodyParameter("passwd", passwd);
		return commParams(params);
	}

	/**
	 * The album_id argument comes last but is added before page_index. page is converted with "" +
	 * page.
	 */
	public static RequestParams getPhoto2Url(String uid, int page, String album_id) {
		RequestParams params = new RequestParams(BASE_URL + "uc/album_photo");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("album_id", album_id);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getCollectUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/favorite");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getMyfansUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/fans");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getMyattenUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/attention");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getMyDraftUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/draft");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * Sends the viewer as user_id and the other account as followuid.
	 */
	public static RequestParams getTaUrl(String uid, String followuid) {
		RequestParams params = new RequestParams(BASE_URL + "uc/look_user");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("followuid", followuid);
		return commParams(params);
	}

	/**
	 * Unlike the login builders, login_type comes from the caller and no password is sent. The
	 * session is identified by user_id and access_token instead. login_ip is taken from
	 * ActivityUtil.getHostIp.
	 */
	public static RequestParams ChangeMajiaUrl(String uid, String access_token, String login_username,
			String login_type, String address, String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "uc/change_repeats");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("login_type", login_type);
		params.addBodyParameter("login_ip", ActivityUtil.getHostIp());
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("login_username", login_username);
		params.addBodyParameter("login_address", address);
		return commParams(params);
	}

	/**
	 * Takes twenty-six parameters. gender is the only int and is turned into text, e.g. 2 becomes
	 * "2". All the others are Strings, so a positional mistake compiles silently and sends a value
	 * under the wrong field. The body order, birth before realname, also differs from the
	 * parameter order.
	 */
	public static RequestParams getModifyMyDataUrl(String uid, String token, String realname, int gender, String birth,
			String affectivestatus, String lookingfor, String bloodtype, String telephone, String mobile, String qq,
			String msn, String taobao, String graduateschool, String education, String company, String occupation,
			String position, String revenue, String idcardtype, String idcard, String address, String zipcode,
			String site, String interest, String bio) {
		RequestParams params = new RequestParams(BASE_URL + "uc/updateProfile");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("gender", "" + gender);
		params.addBodyParameter("birth", birth);
		params.addBodyParameter("realname", realname);
		params.addBodyParameter("affectivestatus", affectivestatus);
		params.addBodyParameter("lookingfor", lookingfor);
		params.addBodyParameter("bloodtype", bloodtype);
		params.addBodyParameter("telephone", telephone);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("qq", qq);
		params.addBodyParameter("msn", msn);
		params.addBodyParameter("taobao", taobao);
		params.addBodyParameter("graduateschool", graduateschool);
		params.addBodyParameter("education", education);
		params.addBodyParameter("company", company);
		params.addBodyParameter("occupation", occupation);
		params.addBodyParameter("position", position);
		params.addBodyParameter("revenue", revenue);
		params.addBodyParameter("idcardtype", idcardtype);
		params.addBodyParameter("idcard", idcard);
		params.addBodyParameter("address", address);
		params.addBodyParameter("zipcode", zipcode);
		params.addBodyParameter("site", site);
		params.addBodyParameter("interest", interest);
		params.addBodyParameter("bio", bio);
		return commParams(params);
	}

	/**
	 * getNewsUrl takes page before token, while the next three builders take token before page.
	 * Mixing up the two orders is caught by the compiler because page is an int.
	 */
	public static RequestParams getNewsUrl(String uid, int page, String token) {
		RequestParams params = new RequestParams(BASE_URL + "uc/information");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	public static RequestParams getNewsCommentUrl(String uid, String token, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/replyComments");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	public static RequestParams getNewsMentionUrl(String uid, String token, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/mention");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	public static RequestParams getNewsSysUrl(String uid, String token, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/notification");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	/**
	 * Same uid, token, page shape as the three builders above; only the path differs.
	 */
	public static RequestParams getFriendsSysUrl(String uid, String token, int page) {
		RequestParams params = new RequestParams(BASE_URL + "uc/validation");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", token);
		return commParams(params);
	}

	/**
	 * name is sent as username, while fusername keeps its own field name. nid goes through "" +
	 * nid, which leaves a non-null String unchanged and turns null into "null".
	 */
	public static RequestParams getAcceptFriUrl(String uid, String token, String name, String other_id,
			String fusername, String nid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/accept_request");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("other_id", other_id);
		params.addBodyParameter("fusername", fusername);
		params.addBodyParameter("username", name);
		params.addBodyParameter("nid", "" + nid);
		return commParams(params);
	}

	/**
	 * Here fusername is sent under username, unlike getAcceptFriUrl, where it keeps its name.
	 * other_id and nid both go through "" +, so a null becomes "null".
	 */
	public static RequestParams getRefuseFriUrl(String uid, String token, String other_id, String fusername,
			String nid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/refuse_request");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("other_id", "" + other_id);
		params.addBodyParameter("username", fusername);
		params.addBodyParameter("nid", "" + nid);
		return commParams(params);
	}

	/**
	 * groupid is sent as group_id and message is sent as given. name and fusername go out as
	 * username and fusername.
	 */
	public static RequestParams getAddFriUrl(String uid, String token, String name, String other_id, String fusername,
			String groupid, String message) {
		RequestParams params = new RequestParams(BASE_URL + "rts/add_friends");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("username", name);
		params.addBodyParameter("fusername", fusername);
		params.addBodyParameter("message", message);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("other_id", other_id);
		params.addBodyParameter("group_id", groupid);
		return commParams(params);
	}

	/**
	 * Sends only the two session fields and other_id.
	 */
	public static RequestParams getDeleteFriUrl(String uid, String token, String other_id) {
		RequestParams params = new RequestParams(BASE_URL + "rts/delete_friends");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("other_id", other_id);
		return commParams(params);
	}

	/**
	 * The name argument comes last but is sent as username, and fusername precedes it. Both are
	 * Strings, so their order must be kept exactly.
	 */
	public static RequestParams getSwitchFriUrl(String uid, String token, String other_id, String fusername,
			String name) {
		RequestParams params = new RequestParams(BASE_URL + "rts/switch_follow");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("other_id", other_id);
		params.addBodyParameter("username", name);
		params.addBodyParameter("fusername", fusername);
		return commParams(params);
	}

	/**
	 * longitude and latitude are Strings passed through unchanged, so any formatting of the
	 * coordinates is up to the caller.
	 */
	public static RequestParams getAroundUrl(String uid, int page, String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "forum/surrounding_user");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * Takes no user; only the page number is sent.
	 */
	public static RequestParams getTuijianUrl(int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/recommend_user");
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * The thread version of getAroundUrl takes no user_id, only the page and the coordinates.
	 */
	public static RequestParams getAroundCardUrl(int page, String longitude, String latitude) {
		RequestParams params = new RequestParams(BASE_URL + "forum/surrounding_thread");

		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	public static RequestParams getNewCardUrl(int page) {
		RequestParams params = new RequestParams(BASE_URL + "forum/found_newsthread");
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * Uses the same null-params path as getGuideparams: commParams builds the RequestParams from
	 * the URL and adds only the common fields.
	 */
	public static RequestParams getSpecialUrl() {
		return commParams(null, BASE_URL + "forum/special?");
	}

	/**
	 * Returns params directly instead of passing it through commParams. This request therefore
	 * carries only its own four fields, with no device_type, client_id, current_time or
	 * version_code.
	 */
	public static RequestParams getSearchUrl(String uid, int page, String message, String type) {
		RequestParams params = new RequestParams(BASE_URL + "forum/search");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("search_target", message);
		params.addBodyParameter("forum_type", type);
		return params;
	}

	/**
	 * username is sent under nickname. rid and actid are passed as given.
	 */
	public static RequestParams getVoteIndexUrl(String uid, String username, int page, String rid, String actid) {
		RequestParams params = new RequestParams(BASE_URL + "wx/home");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("nickname", username);
		params.addBodyParameter("actid", actid);
		return commParams(params);
	}

	public static RequestParams getVotePaihanUrl(String uid, int page, String rid, String actid) {
		RequestParams params = new RequestParams(BASE_URL + "wx/host");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("actid", actid);
		return commParams(params);
	}

	/**
	 * Takes ten Strings. username is sent as nickname, and ipadd comes from ActivityUtil.getHostIp
	 * rather than an argument.
	 */
	public static RequestParams getVoteUrl(String uid, String username, String access_token, String avatar, String rid,
			String actid, String pid, String uniacid, String tfrom_user, String address) {
		RequestParams params = new RequestParams(BASE_URL + "wx/vote");
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("actid", actid);
		params.addBodyParameter("uniacid", uniacid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("tfrom_user", tfrom_user);
		params.addBodyParameter("avatar", avatar);
		params.addBodyParameter("nickname", username);
		params.addBodyParameter("address", address);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		return commParams(params);
	}

	public static RequestParams getShareparams(String uid, String access_token, String pid) {
		RequestParams params = new RequestParams(BASE_URL + "wx/share");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	public static RequestParams getLookPlayerUrl(int page, String rid, String pid) {
		RequestParams params = new RequestParams(BASE_URL + "wx/look_player");
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("pid", pid);
		return commParams(params);
	}

	/**
	 * The second getMyUrl overload. The leading int page is what separates it from the uc/home
	 * version; username is sent as nickname.
	 */
	public static RequestParams getMyUrl(int page, String rid, String uid, String username, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "wx/my");
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("nickname", username);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * Takes the same fields as getVoteUrl plus content. The leading ten arguments come in the same
	 * order in both, so callers can reuse their values.
	 */
	public static RequestParams getCommentPlayerparams(String uid, String username, String access_token, String avatar,
			String rid, String actid, String pid, String uniacid, String tfrom_user, String address, String content) {
		RequestParams params = new RequestParams(BASE_URL + "wx/comment");
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("actid", actid);
		params.addBodyParameter("uniacid", uniacid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("tfrom_user", tfrom_user);
		params.addBodyParameter("avatar", avatar);
		params.addBodyParameter("nickname", username);
		params.addBodyParameter("content", content);
		params.addBodyParameter("address", address);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		return commParams(params);
	}

	public static RequestParams getSearchPlayerUrl(int page, String rid, String uid, String search) {
		RequestParams params = new RequestParams(BASE_URL + "wx/search");
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("search_target", search);
		return commParams(params);
	}

	/**
	 * Takes fifteen Strings. username is sent as nickname. age, height and weight are Strings sent
	 * as given, with no numeric check. ipadd is taken from ActivityUtil.getHostIp.
	 */
	public static RequestParams getJoinUrl(String rid, String uid, String uniacid, String access_token, String address,
			String username, String realname, String age, String height, String weight, String wxcode, String job,
			String avatar, String mobile, String description) {
		RequestParams params = new RequestParams(BASE_URL + "wx/apply");
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("uniacid", uniacid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("avatar", avatar);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("age", age);
		params.addBodyParameter("height", height);
		params.addBodyParameter("weight", weight);
		params.addBodyParameter("wxcode", wxcode);
		params.addBodyParameter("job", job);
		params.addBodyParameter("nickname", username);
		params.addBodyParameter("description", description);
		params.addBodyParameter("realname", realname);
		params.addBodyParameter("address", address);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		return commParams(params);
	}

	/**
	 * Only text fields are added here; no file part is attached in this method.
	 */
	public static RequestParams getPublish(String user_id, String access_token, String gender) {
		RequestParams params = new RequestParams(BASE_URL + "rts/avatar_upload");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("gender", gender);
		return commParams(params);
	}

	/**
	 * title is sent as photo_title. As with getPublish, no file part is added here.
	 */
	public static RequestParams getUploadPhoto(String user_id, String access_token, String title, String album_id) {
		RequestParams params = new RequestParams(BASE_URL + "rts/photo_upload");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("photo_title", title);
		params.addBodyParameter("album_id", album_id);
		return commParams(params);
	}

	/**
	 * Paged like the uc/ lists, but under the circle/ path.
	 */
	public static RequestParams getFriendUrl(String uid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "circle/home");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	public static RequestParams getFriendDeatilUrl(String user_id, String mid) {
		RequestParams params = new RequestParams(BASE_URL + "circle/moment_info");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("mid", mid);
		return commParams(params);
	}

	/**
	 * Pages by mid rather than by user, so no user_id is sent.
	 */
	public static RequestParams getFriendPageUrl(String mid, int page) {
		RequestParams params = new RequestParams(BASE_URL + "circle/comments_page");
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("page_index", "" + page);
		return commParams(params);
	}

	/**
	 * access_token goes through "" +, so a null token is sent as the text "null" rather than being
	 * left null.
	 */
	public static RequestParams getFriendNewsUrl(String uid, int page, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "circle/host_news?");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page_index", "" + page);
		params.addBodyParameter("access_token", "" + access_token);
		return commParams(params);
	}

	/**
	 * topid is sent as given, alongside the user and session fields.
	 */
	public static RequestParams getFriendPublishUrl(String user_id, String username, String content, String address,
			String token, String topid) {

		RequestParams params = new RequestParams(BASE_URL + "circle/publish");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("username", username);
		params.addBodyParameter("address", address);
		params.addBodyParameter("content", content);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("topid", topid);
		return commParams(params);

	}

	/**
	 * getCancelUpUrl below sends the same three fields to circle/cancel_praise, so both calls take
	 * identical arguments.
	 */
	public static RequestParams getUpUrl(String uid, String mid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "circle/praise");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	public static RequestParams getCancelUpUrl(String uid, String mid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "circle/cancel_praise");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * Takes the null-params path: commParams builds the request from the URL, and only the common
	 * fields are sent.
	 */
	public static RequestParams getBlockUrl() {
		return commParams(null, BASE_URL + "rts/select_section");
	}

	public static RequestParams getModelukUrl(String fid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/select_forumtype");
		params.addBodyParameter("fid", fid);
		return commParams(params);
	}

	/**
	 * Takes ten Strings. address is sent as login_address, and ipadd comes from
	 * ActivityUtil.getHostIp.
	 */
	public static RequestParams getPublishkUrl(String uid, String access_token, String username, String longitude,
			String latitude, String address, String fid, String typeid, String title, String content) {
		RequestParams params = new RequestParams(BASE_URL + "rts/publish_thread");
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		return commParams(params);
	}

	/**
	 * Takes fifteen Strings, with the same fields as getPublishkUrl plus tid, pid, edit_type,
	 * views and dateline. These extra fields are passed through unchanged, so callers must supply
	 * them in the exact order.
	 */
	public static RequestParams getPublishDraftUrl(String uid, String access_token, String username, String longitude,
			String latitude, String address, String tid, String fid, String typeid, String title, String content,
			String pid, String edit_type, String views, String dateline) {

		RequestParams params = new RequestParams(BASE_URL + "rts/edit_publish");
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("edit_type", edit_type);
		params.addBodyParameter("views", views);
		params.addBodyParameter("dateline", dateline);
		params.addBodyParameter("username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		return commParams(params);

	}

	/**
	 * fid comes before tid in the arguments but is added after it. Both are Strings, so a swap
	 * would not be caught.
	 */
	public static RequestParams getJubaoUrl(String uid, String username, String access_token, String fid, String tid,
			String message) {
		RequestParams params = new RequestParams(BASE_URL + "rts/report");
		params.addBodyParameter("user_id", uid);

		params.addBodyParameter("tid", tid);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("message", message);
		params.addBodyParameter("username", username);
		return commParams(params);
	}

	/**
	 * name is sent as username. typeid and fid come before title in the arguments but are added
	 * last.
	 */
	public static RequestParams getSaveDraftUrl(String uid, String token, String name, String fid, String typeid,
			String title, String content) {
		RequestParams params = new RequestParams(BASE_URL + "rts/save_draft");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		params.addBodyParameter("username", name);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("typeid", typeid);
		params.addBodyParameter("fid", fid);
		return commParams(params);
	}

	public static RequestParams getEditpURL(String uid, String token, String tid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/edit_thread");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("tid", tid);
		return commParams(params);
	}

	/**
	 * One of two getCommentUrl overloads. This five-String form goes to circle/comment; the
	 * ten-String form goes to rts/comment_post. Java chooses by the number of arguments.
	 */
	public static RequestParams getCommentUrl(String username, String uid, String mid, String access_token,
			String message) {
		RequestParams params = new RequestParams(BASE_URL + "circle/comment");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("username", username);
		params.addBodyParameter("message", message);
		return commParams(params);
	}

	/**
	 * The eight-String getReplyUrl overload. tocid is sent as to_id and touid as touid.
	 */
	public static RequestParams getReplyUrl(String tousername, String username, String uid, String mid,
			String access_token, String message, String tocid, String touid) {

		RequestParams params = new RequestParams(BASE_URL + "circle/reply");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("to_id", tocid);
		params.addBodyParameter("touid", touid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("tousername", tousername);
		params.addBodyParameter("username", username);
		params.addBodyParameter("message", message);
		return commParams(params);

	}

	/**
	 * The ten-String getCommentUrl overload. address is sent as login_address and ipadd is taken
	 * from ActivityUtil.getHostIp.
	 */
	public static RequestParams getCommentUrl(String fid, String tid, String to_id, String content, String uid,
			String access_token, String username, String longitude, String latitude, String address) {
		RequestParams params = new RequestParams(BASE_URL + "rts/comment_post");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("to_id", to_id);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		params.addBodyParameter("username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("content", content);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		return commParams(params);
	}

	/**
	 * The eleven-String getReplyUrl overload. toid is sent as to_id and pid as to_pid, so the
	 * server receives both the target comment and the post fields.
	 */
	public static RequestParams getReplyUrl(String uid, String access_token, String username, String toid,
			String longitude, String latitude, String address, String fid, String tid, String pid, String content) {
		RequestParams params = new RequestParams(BASE_URL + "rts/reply_post");
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("ipadd", ActivityUtil.getHostIp());
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("to_id", toid);
		params.addBodyParameter("to_pid", pid);
		params.addBodyParameter("username", username);
		params.addBodyParameter("login_address", address);
		params.addBodyParameter("content", content);
		return commParams(params);
	}

	/**
	 * Here gender is a String passed through as given, unlike the int gender in
	 * getModifyMyDataUrl.
	 */
	public static RequestParams getBaomingUrl(String tid, String uid, String access_token, String gender,
			String username, String realname, String mobile, String idcard, String qq, String idcardtype,
			String message) {
		RequestParams params = new RequestParams(BASE_URL + "rts/act_thread_apply");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("gender", gender);
		params.addBodyParameter("username", username);
		params.addBodyParameter("realname", realname);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("idcard", idcard);
		params.addBodyParameter("qq", qq);
		params.addBodyParameter("idcardtype", idcardtype);
		params.addBodyParameter("message", message);
		return commParams(params);
	}

	public static RequestParams getCancleBaomingUrl(String tid, String uid, String access_token, String message) {
		RequestParams params = new RequestParams(BASE_URL + "rts/act_thread_cancel");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("message", message);
		return commParams(params);
	}

	/**
	 * The message argument is sent under options, not under message.
	 */
	public static RequestParams getCardVoteUrl(String tid, String uid, String username, String access_token,
			String message) {
		RequestParams params = new RequestParams(BASE_URL + "rts/thread_vote");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("options", message);
		params.addBodyParameter("username", username);
		return commParams(params);
	}

	public static RequestParams getCollecCardtUrl(String tid, String uid, String access_token, String title) {
		RequestParams params = new RequestParams(BASE_URL + "rts/enshrine");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("title", title);
		return commParams(params);
	}

	/**
	 * Sends no access_token, only tid and user_id.
	 */
	public static RequestParams getSharetUrl(String tid, String uid) {
		RequestParams params = new RequestParams(BASE_URL + "rts/share");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		return commParams(params);
	}

	public static RequestParams getDeleteCardtUrl(String tid, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "rts/remove");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * The single tid argument is sent under tids, exactly as supplied.
	 */
	public static RequestParams getDeleteDraftUrl(String tid, String uid, String access_token) {

		RequestParams params = new RequestParams(BASE_URL + "rts/eachRemoveDraft");
		params.addBodyParameter("tids", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * The tid argument is sent under favids, not tid.
	 */
	public static RequestParams getDeleteCollectUrl(String tid, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "rts/eachRemoveEnshrine");
		params.addBodyParameter("favids", tid);
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		return commParams(params);
	}

	/**
	 * Both old and news go through MD5Util.getMD5String, so callers pass plain values, as with the
	 * login builders.
	 */
	public static RequestParams getModifyPswdUrl(String uid, String access_token, String old, String news) {
		RequestParams params = new RequestParams(BASE_URL + "rts/passwd_setting");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("oldpasswd", MD5Util.getMD5String(old));
		params.addBodyParameter("newpasswd", MD5Util.getMD5String(news));
		return commParams(params);
	}

	/**
	 * version_code here comes from the argument, and current_time is the millisecond clock at
	 * build time.
	 */
	public static RequestParams getUpdateVersion(String version_code) {
		RequestParams params = new RequestParams(BASE_URL + "version/update");
		params.addBodyParameter("client_id", App.client_id);
		params.addBodyParameter("current_time", "" + System.currentTimeMillis());
		params.addBodyParameter("version_code", version_code);
		return commParams(params);
	}

	/**
	 * username goes through MD5Util.getMD5String before it is sent.
	 */
	public static RequestParams getRongyunToken(String username, String uid, String access_token) {
		RequestParams params = new RequestParams(BASE_URL + "rts/passwd_setting");
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("username", MD5Util.getMD5String(username));
		return commParams(params);
	}

	/**
	 * The final step for nearly every builder. It appends four fields after the endpoint's own
	 * fields, so the body carries the endpoint fields first and the common ones last. For example,
	 * getLogoutUrl("42") ends with five fields: user_id, device_type, client_id, current_time and
	 * version_code.
	 */
	public static RequestParams commParams(RequestParams params) {
		// With null, a RequestParams is created with no URL.
		if (params == null)
			params = new RequestParams();
		params.addBodyParameter("device_type", "android");
		params.addBodyParameter("client_id", App.client_id);
		// The timestamp is taken when the request is built, not when it is sent. Keeping a built
		// object and sending it later therefore sends the earlier time.
		params.addBodyParameter("current_time", "" + System.currentTimeMillis());
		// "" + App.version turns the value into text whatever its type.
		params.addBodyParameter("version_code", "" + App.version);
		return params;
	}

	/**
	 * The URL is used only when params is null. A non-null params keeps its own URL, as
	 * getRandomUrl relies on.
	 */
	public static RequestParams commParams(RequestParams params, String url) {
		if (params == null)
			params = new RequestParams(url);
		params.addBodyParameter("device_type", "android");
		params.addBodyParameter("client_id", App.client_id);
		params.addBodyParameter("current_time", "" + System.currentTimeMillis());
		params.addBodyParameter("version_code", "" + App.version);
		return params;
	}
}
