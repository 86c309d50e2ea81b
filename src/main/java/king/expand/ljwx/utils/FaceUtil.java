/*
 * Converts emoticon and emoji text between the forms used for sending and for display. sendface
 * rewrites bundled image paths in a message into bracketed face codes or text shortcuts.
 * repSmileys turns text shortcuts into "{:path:}" codes, covers each code with an ImageSpan built
 * from that asset, and shows the result in the TextView last given to attachToTextView, so that
 * call must come first. Characters above U+FFFF make a round trip: resolveToByteFromEmoji writes
 * each one as two backslash-u escapes, replaceMystr turns such a pair into "&#N;", and
 * Countreplace turns "&#N;" back into the character.
 */
package king.expand.ljwx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances hold no state of their own. The only instance members, attachToTextView and
 * repSmileys, write and read the static mTextView, so the singleton and any other instance behave
 * the same.
 */
public class FaceUtil {
	/**
	 * Created lazily by getInstance. The class declares no constructor, so the implicit public one
	 * also lets other code call new FaceUtil().
	 */
	private static FaceUtil instance;

	/**
	 * The first call creates the object, and every later call returns that same object.
	 */
	public static FaceUtil getInstance() {
		if (instance == null) {
			instance = new FaceUtil();
		}
		return instance;
	}

	/**
	 * String.replaceAll treats regex as a regular expression, so each "." in the paths below
	 * matches any character. In replacement, "$" starts a group reference and a backslash escapes
	 * the next character, which is why the dollar shortcut is passed as ":\\$". Every match is
	 * replaced, not only the first.
	 */
	public static String replaceAllShow(String message, String regex,
			String replacement) {
		return message.replaceAll(regex, replacement);
	}

	// 表情解析

	public static String sendface(String message) {

		// Each call rewrites every match of one path, and the next call works on that result. So
		// when a path is listed twice, its first listing sets the code: defalut141.png becomes
		// {:1_385:}, not {:1_370:}. The unescaped dot does not let defalut1.png swallow
		// defalut10.png, because the dot would take the "0" and then need "png", but ".png"
		// follows.
		message = replaceAllShow(message, "face/png/defalut1.png", "{:1_230:}");

		message = replaceAllShow(message, "face/png/defalut141.png",
				"{:1_385:}");
		message = replaceAllShow(message, "face/png/defalut155.png",
				"{:1_384:}");
		message = replaceAllShow(message, "face/png/defalut154.png",
				"{:1_383:}");
		message = replaceAllShow(message, "face/png/defalut140.png",
				"{:1_382:}");
		message = replaceAllShow(message, "face/png/defalut152.png",
				"{:1_381:}");
		message = replaceAllShow(message, "face/png/defalut151.png",
				"{:1_380:}");
		message = replaceAllShow(message, "face/png/defalut139.png",
				"{:1_379:}");
		message = replaceAllShow(message, "face/png/defalut138.png",
				"{:1_378:}");
		message = replaceAllShow(message, "face/png/defalut148.png",
				"{:1_377:}");
		message = replaceAllShow(message, "face/png/defalut147.png",
				"{:1_376:}");
		message = replaceAllShow(message, "face/png/defalut137.png",
				"{:1_375:}");
		message = replaceAllShow(message, "face/png/defalut145.png",
				"{:1_374:}");
		message = replaceAllShow(message, "face/png/defalut144.png",
				"{:1_373:}");
		message = replaceAllShow(message, "face/png/defalut143.png",
				"{:1_372:}");
		message = replaceAllShow(message, "face/png/defalut142.png",
				"{:1_371:}");
		message = replaceAllShow(message, "face/png/defalut141.png",
				"{:1_370:}");
		message = replaceAllShow(message, "face/png/defalut140.png",
				"{:1_369:}");
		message = replaceAllShow(message, "face/png/defalut139.png",
				"{:1_368:}");
		message = replaceAllShow(message, "face/png/defalut138.png",
				"{:1_367:}");
		message = replaceAllShow(message, "face/png/defalut136.png",
				"{:1_366:}");
		message = replaceAllShow(message, "face/png/defalut115.png",
				"{:1_365:}");
		message = replaceAllShow(message, "face/png/defalut135.png",
				"{:1_364:}");
		message = replaceAllShow(message, "face/png/defalut134.png",
				"{:1_363:}");
		message = replaceAllShow(message, "face/png/defalut133.png",
				"{:1_362:}");
		message = replaceAllShow(message, "face/png/defalut99.png",
				"{:1_361:}");

		// In this run the paths go in text sort order (128, 129, 13, 130, 131 and so on) against
		// codes counting up from {:1_262:}. A path's code therefore follows its place in that
		// order, not its number.
		message = replaceAllShow(message, "face/png/defalut128.png",
				"{:1_262:}");
		message = replaceAllShow(message, "face/png/defalut129.png",
				"{:1_263:}");
		message = replaceAllShow(message, "face/png/defalut13.png",
				"{:1_264:}");
		message = replaceAllShow(message, "face/png/defalut130.png",
				"{:1_265:}");
		message = replaceAllShow(message, "face/png/defalut131.png",
				"{:1_266:}");
		message = replaceAllShow(message, "face/png/defalut132.png",
				"{:1_267:}");
		message = replaceAllShow(message, "face/png/defalut14.png",
				"{:1_268:}");
		message = replaceAllShow(message, "face/png/defalut15.png",
				"{:1_269:}");
		message = replaceAllShow(message, "face/png/defalut16.png",
				"{:1_270:}");
		message = replaceAllShow(message, "face/png/defalut17.png",
				"{:1_271:}");
		message = replaceAllShow(message, "face/png/defalut18.png",
				"{:1_272:}");
		message = replaceAllShow(message, "face/png/defalut19.png",
				"{:1_273:}");
		message = replaceAllShow(message, "face/png/defalut2.png",
				"{:1_274:}");
		message = replaceAllShow(message, "face/png/defalut20.png",
				"{:1_275:}");
		message = replaceAllShow(message, "face/png/defalut21.png",
				"{:1_276:}");
		message = replaceAllShow(message, "face/png/defalut22.png",
				"{:1_277:}");
		message = replaceAllShow(message, "face/png/defalut23.png",
				"{:1_278:}");
		message = replaceAllShow(message, "face/png/defalut24.png",
				"{:1_279:}");
		message = replaceAllShow(message, "face/png/defalut25.png",
				"{:1_280:}");
		message = replaceAllShow(message, "face/png/defalut26.png",
				"{:1_281:}");
		message = replaceAllShow(message, "face/png/defalut27.png",
				"{:1_282:}");
		message = replaceAllShow(message, "face/png/defalut28.png",
				"{:1_283:}");
		message = replaceAllShow(message, "face/png/defalut29.png",
				"{:1_284:}");
		message = replaceAllShow(message, "face/png/defalut3.png",
				"{:1_285:}");
		message = replaceAllShow(message, "face/png/defalut30.png",
				"{:1_286:}");
		message = replaceAllShow(message, "face/png/defalut31.png",
				"{:1_287:}");
		message = replaceAllShow(message, "face/png/defalut32.png",
				"{:1_288:}");
		message = replaceAllShow(message, "face/png/defalut33.png",
				"{:1_289:}");
		message = replaceAllShow(message, "face/png/defalut34.png",
				"{:1_290:}");
		message = replaceAllShow(message, "face/png/defalut35.png",
				"{:1_291:}");
		message = replaceAllShow(message, "face/png/defalut36.png",
				"{:1_292:}");
		message = replaceAllShow(message, "face/png/defalut37.png",
				"{:1_293:}");
		message = replaceAllShow(message, "face/png/defalut38.png",
				"{:1_294:}");
		message = replaceAllShow(message, "face/png/defalut39.png",
				"{:1_295:}");
		message = replaceAllShow(message, "face/png/defalut4.png",
				"{:1_296:}");
		message = replaceAllShow(message, "face/png/defalut40.png",
				"{:1_297:}");
		message = replaceAllShow(message, "face/png/defalut41.png",
				"{:1_298:}");
		message = replaceAllShow(message, "face/png/defalut42.png",
				"{:1_299:}");
		message = replaceAllShow(message, "face/png/defalut43.png",
				"{:1_300:}");
		message = replaceAllShow(message, "face/png/defalut44.png",
				"{:1_301:}");
		message = replaceAllShow(message, "face/png/defalut45.png",
				"{:1_302:}");
		message = replaceAllShow(message, "face/png/defalut46.png",
				"{:1_303:}");
		message = replaceAllShow(message, "face/png/defalut47.png",
				"{:1_304:}");
		message = replaceAllShow(message, "face/png/defalut48.png",
				"{:1_305:}");
		// Here the count swaps: defalut5.png takes {:1_307:} and defalut49.png takes {:1_306:}.
		// Each line stands alone, so only the pairing on a line decides the code, not where the
		// line sits.
		message = replaceAllShow(message, "face/png/defalut5.png",
				"{:1_307:}");
		message = replaceAllShow(message, "face/png/defalut49.png",
				"{:1_306:}");
		message = replaceAllShow(message, "face/png/defalut50.png",
				"{:1_308:}");
		message = replaceAllShow(message, "face/png/defalut51.png",
				"{:1_309:}");
		message = replaceAllShow(message, "face/png/defalut52.png",
				"{:1_310:}");
		message = replaceAllShow(message, "face/png/defalut53.png",
				"{:1_311:}");
		message = replaceAllShow(message, "face/png/defalut54.png",
				"{:1_312:}");
		message = replaceAllShow(message, "face/png/defalut55.png",
				"{:1_313:}");
		message = replaceAllShow(message, "face/png/defalut56.png",
				"{:1_314:}");
		message = replaceAllShow(message, "face/png/defalut57.png",
				"{:1_315:}");
		message = replaceAllShow(message, "face/png/defalut58.png",
				"{:1_316:}");
		message = replaceAllShow(message, "face/png/defalut59.png",
				"{:1_317:}");
		message = replaceAllShow(message, "face/png/defalut6.png",
				"{:1_318:}");
		message = replaceAllShow(message, "face/png/defalut60.png",
				"{:1_319:}");
		message = replaceAllShow(message, "face/png/defalut61.png",
				"{:1_320:}");
		message = replaceAllShow(message, "face/png/defalut62.png",
				"{:1_321:}");
		message = replaceAllShow(message, "face/png/defalut63.png",
				"{:1_322:}");
		message = replaceAllShow(message, "face/png/defalut64.png",
				"{:1_323:}");
		message = replaceAllShow(message, "face/png/defalut65.png",
				"{:1_324:}");
		message = replaceAllShow(message, "face/png/defalut66.png",
				"{:1_325:}");
		message = replaceAllShow(message, "face/png/defalut67.png",
				"{:1_326:}");
		// Paths count down from 98 to 70 against codes counting down from {:1_360:}. The
		// single-digit 9 and 8 sit in text order, between 90 and 89 and between 80 and 79, so they
		// take 351 and 340.
		message = replaceAllShow(message, "face/png/defalut98.png",
				"{:1_360:}");
		message = replaceAllShow(message, "face/png/defalut97.png",
				"{:1_359:}");
		message = replaceAllShow(message, "face/png/defalut96.png",
				"{:1_358:}");
		message = replaceAllShow(message, "face/png/defalut95.png",
				"{:1_357:}");
		message = replaceAllShow(message, "face/png/defalut94.png",
				"{:1_356:}");
		message = replaceAllShow(message, "face/png/defalut93.png",
				"{:1_355:}");
		message = replaceAllShow(message, "face/png/defalut92.png",
				"{:1_354:}");
		message = replaceAllShow(message, "face/png/defalut91.png",
				"{:1_353:}");
		message = replaceAllShow(message, "face/png/defalut90.png",
				"{:1_352:}");
		// defalut9.png could not match defalut90.png to defalut98.png even if they were still
		// present. Its dot would have to take the second digit and then be followed by "png", and
		// those names have ".png" there.
		message = replaceAllShow(message, "face/png/defalut9.png", "{:1_351:}");
		message = replaceAllShow(message, "face/png/defalut89.png",
				"{:1_350:}");
		message = replaceAllShow(message, "face/png/defalut88.png",
				"{:1_349:}");
		message = replaceAllShow(message, "face/png/defalut87.png",
				"{:1_348:}");
		message = replaceAllShow(message, "face/png/defalut86.png",
				"{:1_347:}");
		message = replaceAllShow(message, "face/png/defalut85.png",
				"{:1_346:}");
		message = replaceAllShow(message, "face/png/defalut84.png",
				"{:1_345:}");
		message = replaceAllShow(message, "face/png/defalut83.png",
				"{:1_344:}");
		message = replaceAllShow(message, "face/png/defalut82.png",
				"{:1_343:}");
		message = replaceAllShow(message, "face/png/defalut81.png",
				"{:1_342:}");
		message = replaceAllShow(message, "face/png/defalut80.png",
				"{:1_341:}");
		message = replaceAllShow(message, "face/png/defalut8.png", "{:1_340:}");
		message = replaceAllShow(message, "face/png/defalut79.png",
				"{:1_339:}");
		message = replaceAllShow(message, "face/png/defalut78.png",
				"{:1_338:}");
		message = replaceAllShow(message, "face/png/defalut77.png",
				"{:1_337:}");
		message = replaceAllShow(message, "face/png/defalut76.png",
				"{:1_336:}");
		message = replaceAllShow(message, "face/png/defalut75.png",
				"{:1_335:}");
		message = replaceAllShow(message, "face/png/defalut74.png",
				"{:1_334:}");
		message = replaceAllShow(message, "face/png/defalut73.png",
				"{:1_333:}");
		message = replaceAllShow(message, "face/png/defalut72.png",
				"{:1_332:}");
		message = replaceAllShow(message, "face/png/defalut71.png",
				"{:1_331:}");
		message = replaceAllShow(message, "face/png/defalut70.png",
				"{:1_330:}");

		// Codes count down from {:1_261:} to {:1_230:} over paths 127 down to 1 in reverse text
		// order, with 12, 11 and 10 placed after 120, 110 and 100. After that, defalut7, 69 and 68
		// take codes 329 to 327.
		message = replaceAllShow(message, "face/png/defalut127.png",
				"{:1_261:}");
		message = replaceAllShow(message, "face/png/defalut126.png",
				"{:1_260:}");
		message = replaceAllShow(message, "face/png/defalut125.png",
				"{:1_259:}");
		message = replaceAllShow(message, "face/png/defalut124.png",
				"{:1_258:}");
		message = replaceAllShow(message, "face/png/defalut123.png",
				"{:1_257:}");
		message = replaceAllShow(message, "face/png/defalut122.png",
				"{:1_256:}");
		message = replaceAllShow(message, "face/png/defalut121.png",
				"{:1_255:}");
		message = replaceAllShow(message, "face/png/defalut120.png",
				"{:1_254:}");
		message = replaceAllShow(message, "face/png/defalut12.png",
				"{:1_253:}");
		message = replaceAllShow(message, "face/png/defalut119.png",
				"{:1_252:}");
		message = replaceAllShow(message, "face/png/defalut118.png",
				"{:1_251:}");
		message = replaceAllShow(message, "face/png/defalut117.png",
				"{:1_250:}");
		message = replaceAllShow(message, "face/png/defalut116.png",
				"{:1_249:}");
		message = replaceAllShow(message, "face/png/defalut115.png",
				"{:1_248:}");
		message = replaceAllShow(message, "face/png/defalut114.png",
				"{:1_247:}");
		message = replaceAllShow(message, "face/png/defalut113.png",
				"{:1_246:}");
		message = replaceAllShow(message, "face/png/defalut112.png",
				"{:1_245:}");
		message = replaceAllShow(message, "face/png/defalut111.png",
				"{:1_244:}");
		message = replaceAllShow(message, "face/png/defalut110.png",
				"{:1_243:}");
		message = replaceAllShow(message, "face/png/defalut11.png",
				"{:1_242:}");
		message = replaceAllShow(message, "face/png/defalut109.png",
				"{:1_241:}");
		message = replaceAllShow(message, "face/png/defalut108.png",
				"{:1_240:}");
		message = replaceAllShow(message, "face/png/defalut107.png",
				"{:1_239:}");
		message = replaceAllShow(message, "face/png/defalut106.png",
				"{:1_238:}");
		message = replaceAllShow(message, "face/png/defalut105.png",
				"{:1_237:}");
		message = replaceAllShow(message, "face/png/defalut104.png",
				"{:1_236:}");
		message = replaceAllShow(message, "face/png/defalut103.png",
				"{:1_235:}");
		message = replaceAllShow(message, "face/png/defalut102.png",
				"{:1_234:}");
		message = replaceAllShow(message, "face/png/defalut101.png",
				"{:1_233:}");
		message = replaceAllShow(message, "face/png/defalut100.png",
				"{:1_232:}");
		message = replaceAllShow(message, "face/png/defalut10.png",
				"{:1_231:}");
		message = replaceAllShow(message, "face/png/defalut1.png",
				"{:1_230:}");
		message = replaceAllShow(message, "face/png/defalut7.png",
				"{:1_329:}");
		message = replaceAllShow(message, "face/png/defalut69.png",
				"{:1_328:}");
		message = replaceAllShow(message, "face/png/defalut68.png",
				"{:1_327:}");

		// catsoul
		message = replaceAllShow(message, "face/catso/catsoul113.jpg",
				"{:4_726:}");
		// Catsoul .jpg paths map to {:4_N:} codes with no single formula between the path number
		// and the code: catsoul113 gives 726, catsoul51 gives 725, catsoul2 gives 668. Each pair
		// must therefore be kept exactly as written.
		message = replaceAllShow(message, "face/catso/catsoul109.jpg",
				"{:4_721:}");
		message = replaceAllShow(message, "face/catso/catsoul108.jpg",
				"{:4_720:}");
		message = replaceAllShow(message, "face/catso/catsoul107.jpg",
				"{:4_719:}");
		message = replaceAllShow(message, "face/catso/catsoul106.jpg",
				"{:4_717:}");
		message = replaceAllShow(message, "face/catso/catsoul100.jpg",
				"{:4_712:}");
		message = replaceAllShow(message, "face/catso/catsoul96.jpg",
				"{:4_707:}");
		message = replaceAllShow(message, "face/catso/catsoul95.jpg",
				"{:4_706:}");
		message = replaceAllShow(message, "face/catso/catsoul94.jpg",
				"{:4_705:}");
		message = replaceAllShow(message, "face/catso/catsoul91.jpg",
				"{:4_702:}");
		message = replaceAllShow(message, "face/catso/catsoul_a05.jpg",
				"{:4_692:}");
		message = replaceAllShow(message, "face/catso/catsoul82.jpg",
				"{:4_691:}");
		message = replaceAllShow(message, "face/catso/catsoul71.jpg",
				"{:4_680:}");
		message = replaceAllShow(message, "face/catso/catsoul70.jpg",
				"{:4_679:}");
		message = replaceAllShow(message, "face/catso/catsoul49.jpg",
				"{:4_677:}");
		message = replaceAllShow(message, "face/catso/catsoul61.jpg",
				"{:4_669:}");
		message = replaceAllShow(message, "face/catso/catsoul58.jpg",
				"{:4_665:}");
		message = replaceAllShow(message, "face/catso/catsoul57.jpg",
				"{:4_664:}");
		message = replaceAllShow(message, "face/catso/catsoul56.jpg",
				"{:4_663:}");
		message = replaceAllShow(message, "face/catso/catsoul47.jpg",
				"{:4_655:}");
		message = replaceAllShow(message, "face/catso/catsoul45.jpg",
				"{:4_653:}");
		message = replaceAllShow(message, "face/catso/catsoul43.jpg",
				"{:4_651:}");
		message = replaceAllShow(message, "face/catso/catsoul41.jpg",
				"{:4_649:}");
		message = replaceAllShow(message, "face/catso/catsoul39.jpg",
				"{:4_647:}");
		message = replaceAllShow(message, "face/catso/catsoul37.jpg",
				"{:4_645:}");
		message = replaceAllShow(message, "face/catso/catsoul35.jpg",
				"{:4_643:}");
		message = replaceAllShow(message, "face/catso/catsoul33.jpg",
				"{:4_641:}");
		message = replaceAllShow(message, "face/catso/catsoul31.jpg",
				"{:4_639:}");
		message = replaceAllShow(message, "face/catso/catsoul29.jpg",
				"{:4_637:}");
		message = replaceAllShow(message, "face/catso/catsoul27.jpg",
				"{:4_635:}");
		message = replaceAllShow(message, "face/catso/catsoul25.jpg",
				"{:4_633:}");
		message = replaceAllShow(message, "face/catso/catsoul23.jpg",
				"{:4_631:}");
		message = replaceAllShow(message, "face/catso/catsoul21.jpg",
				"{:4_629:}");
		message = replaceAllShow(message, "face/catso/catsoul19.jpg",
				"{:4_627:}");
		message = replaceAllShow(message, "face/catso/catsoul17.jpg",
				"{:4_625:}");
		message = replaceAllShow(message, "face/catso/catsoul15.jpg",
				"{:4_623:}");
		message = replaceAllShow(message, "face/catso/catsoul13.jpg",
				"{:4_621:}");
		message = replaceAllShow(message, "face/catso/catsoul11.jpg",
				"{:4_619:}");
		message = replaceAllShow(message, "face/catso/catsoul117.jpg",
				"{:4_730:}");
		message = replaceAllShow(message, "face/catso/catsoul116.jpg",
				"{:4_729:}");
		message = replaceAllShow(message, "face/catso/catsoul115.jpg",
				"{:4_728:}");
		message = replaceAllShow(message, "face/catso/catsoul114.jpg",
				"{:4_727:}");
		message = replaceAllShow(message, "face/catso/catsoul51.jpg",
				"{:4_725:}");
		message = replaceAllShow(message, "face/catso/catsoul112.jpg",
				"{:4_724:}");
		message = replaceAllShow(message, "face/catso/catsoul111.jpg",
				"{:4_723:}");
		message = replaceAllShow(message, "face/catso/catsoul110.jpg",
				"{:4_722:}");
		message = replaceAllShow(message, "face/catso/catsoul105.jpg",
				"{:4_718:}");
		message = replaceAllShow(message, "face/catso/catsoul104.jpg",
				"{:4_716:}");
		message = replaceAllShow(message, "face/catso/catsoul103.jpg",
				"{:4_715:}");
		message = replaceAllShow(message, "face/catso/catsoul102.jpg",
				"{:4_714:}");
		message = replaceAllShow(message, "face/catso/catsoul101.jpg",
				"{:4_713:}");
		message = replaceAllShow(message, "face/catso/catsoul50.jpg",
				"{:4_711:}");
		message = replaceAllShow(message, "face/catso/catsoul99.jpg",
				"{:4_710:}");
		message = replaceAllShow(message, "face/catso/catsoul98.jpg",
				"{:4_709:}");
		message = replaceAllShow(message, "face/catso/catsoul97.jpg",
				"{:4_708:}");
		message = replaceAllShow(message, "face/catso/catsoul93.jpg",
				"{:4_704:}");
		message = replaceAllShow(message, "face/catso/catsoul92.jpg",
				"{:4_703:}");
		message = replaceAllShow(message, "face/catso/catsoul10.jpg",
				"{:4_701:}");
		message = replaceAllShow(message, "face/catso/catsoul90.jpg",
				"{:4_700:}");
		message = replaceAllShow(message, "face/catso/catsoul89.jpg",
				"{:4_699:}");
		message = replaceAllShow(message, "face/catso/catsoul88.jpg",
				"{:4_698:}");
		message = replaceAllShow(message, "face/catso/catsoul87.jpg",
				"{:4_697:}");
		message = replaceAllShow(message, "face/catso/catsoul86.jpg",
				"{:4_696:}");
		message = replaceAllShow(message, "face/catso/catsoul85.jpg",
				"{:4_695:}");
		message = replaceAllShow(message, "face/catso/catsoul84.jpg",
				"{:4_694:}");
		message = replaceAllShow(message, "face/catso/catsoul83.jpg",
				"{:4_693:}");
		message = replaceAllShow(message, "face/catso/catsoul81.jpg",
				"{:4_690:}");
		message = replaceAllShow(message, "face/catso/catsoul80.jpg",
				"{:4_689:}");
		message = replaceAllShow(message, "face/catso/catsoul79.jpg",
				"{:4_688:}");
		message = replaceAllShow(message, "face/catso/catsoul78.jpg",
				"{:4_687:}");
		message = replaceAllShow(message, "face/catso/catsoul77.jpg",
				"{:4_686:}");
		message = replaceAllShow(message, "face/catso/catsoul76.jpg",
				"{:4_685:}");
		message = replaceAllShow(message, "face/catso/catsoul75.jpg",
				"{:4_684:}");
		message = replaceAllShow(message, "face/catso/catsoul74.jpg",
				"{:4_683:}");
		message = replaceAllShow(message, "face/catso/catsoul73.jpg",
				"{:4_682:}");
		message = replaceAllShow(message, "face/catso/catsoul72.jpg",
				"{:4_681:}");
		message = replaceAllShow(message, "face/catso/catsoul69.jpg",
				"{:4_678:}");
		message = replaceAllShow(message, "face/catso/catsoul68.jpg",
				"{:4_676:}");
		message = replaceAllShow(message, "face/catso/catsoul67.jpg",
				"{:4_675:}");
		message = replaceAllShow(message, "face/catso/catsoul66.jpg",
				"{:4_674:}");
		message = replaceAllShow(message, "face/catso/catsoul65.jpg",
				"{:4_673:}");
		message = replaceAllShow(message, "face/catso/catsoul64.jpg",
				"{:4_672:}");
		message = replaceAllShow(message, "face/catso/catsoul63.jpg",
				"{:4_671:}");
		message = replaceAllShow(message, "face/catso/catsoul62.jpg",
				"{:4_670:}");
		// catsoul2.jpg runs before catsoul20.jpg to catsoul29.jpg yet leaves them intact. After
		// the "2" the dot would take the next digit and then need "jpg", but the text there is
		// ".jpg".
		message = replaceAllShow(message, "face/catso/catsoul2.jpg",
				"{:4_668:}");
		message = replaceAllShow(message, "face/catso/catsoul60.jpg",
				"{:4_667:}");
		message = replaceAllShow(message, "face/catso/catsoul59.jpg",
				"{:4_666:}");
		message = replaceAllShow(message, "face/catso/catsoul55.jpg",
				"{:4_662:}");
		message = replaceAllShow(message, "face/catso/catsoul54.jpg",
				"{:4_661:}");
		message = replaceAllShow(message, "face/catso/catsoul53.jpg",
				"{:4_660:}");
		message = replaceAllShow(message, "face/catso/catsoul120.jpg",
				"{:4_659:}");
		message = replaceAllShow(message, "face/catso/catsoul119.jpg",
				"{:4_658:}");
		message = replaceAllShow(message, "face/catso/catsoul118.jpg",
				"{:4_657:}");
		message = replaceAllShow(message, "face/catso/catsoul52.jpg",
				"{:4_656:}");
		message = replaceAllShow(message, "face/catso/catsoul46.jpg",
				"{:4_654:}");
		message = replaceAllShow(message, "face/catso/catsoul44.jpg",
				"{:4_652:}");
		message = replaceAllShow(message, "face/catso/catsoul42.jpg",
				"{:4_650:}");
		message = replaceAllShow(message, "face/catso/catsoul40.jpg",
				"{:4_648:}");
		message = replaceAllShow(message, "face/catso/catsoul38.jpg",
				"{:4_646:}");
		message = replaceAllShow(message, "face/catso/catsoul36.jpg",
				"{:4_644:}");
		message = replaceAllShow(message, "face/catso/catsoul34.jpg",
				"{:4_642:}");
		message = replaceAllShow(message, "face/catso/catsoul32.jpg",
				"{:4_640:}");
		message = replaceAllShow(message, "face/catso/catsoul30.jpg",
				"{:4_638:}");
		message = replaceAllShow(message, "face/catso/catsoul28.jpg",
				"{:4_636:}");
		message = replaceAllShow(message, "face/catso/catsoul26.jpg",
				"{:4_634:}");
		message = replaceAllShow(message, "face/catso/catsoul24.jpg",
				"{:4_632:}");
		message = replaceAllShow(message, "face/catso/catsoul22.jpg",
				"{:4_630:}");
		message = replaceAllShow(message, "face/catso/catsoul20.jpg",
				"{:4_628:}");
		message = replaceAllShow(message, "face/catso/catsoul18.jpg",
				"{:4_626:}");
		message = replaceAllShow(message, "face/catso/catsoul16.jpg",
				"{:4_624:}");
		message = replaceAllShow(message, "face/catso/catsoul14.jpg",
				"{:4_622:}");
		message = replaceAllShow(message, "face/catso/catsoul12.jpg",
				"{:4_620:}");
		message = replaceAllShow(message, "face/catso/catsoul48.jpg",
				"{:4_618:}");

		// Single-digit catsoul paths take the highest codes, {:4_731:} to {:4_737:}. catsoul1.jpg
		// cannot touch catsoul10.jpg to catsoul19.jpg, for the same dot reason as above.
		message = replaceAllShow(message, "face/catso/catsoul9.jpg",
				"{:4_737:}");
		message = replaceAllShow(message, "face/catso/catsoul8.jpg",
				"{:4_736:}");
		message = replaceAllShow(message, "face/catso/catsoul7.jpg",
				"{:4_735:}");
		message = replaceAllShow(message, "face/catso/catsoul6.jpg",
				"{:4_734:}");
		message = replaceAllShow(message, "face/catso/catsoul4.jpg",
				"{:4_733:}");
		message = replaceAllShow(message, "face/catso/catsoul3.jpg",
				"{:4_732:}");
		message = replaceAllShow(message, "face/catso/catsoul1.jpg",
				"{:4_731:}");

		// coolmonkey
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey1.gif",
				"{:2_25:}");
		// Coolmonkey path N maps to {:2_(N+24):}; for example, coolmonkey2.gif becomes {:2_26:}
		// and coolmonkey16.gif becomes {:2_40:}.
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey2.gif",
				"{:2_26:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey3.gif",
				"{:2_27:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey4.gif",
				"{:2_28:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey5.gif",
				"{:2_29:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey6.gif",
				"{:2_30:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey7.gif",
				"{:2_31:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey8.gif",
				"{:2_32:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey9.gif",
				"{:2_33:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey10.gif",
				"{:2_34:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey11.gif",
				"{:2_35:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey12.gif",
				"{:2_36:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey13.gif",
				"{:2_37:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey14.gif",
				"{:2_38:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey15.gif",
				"{:2_39:}");
		message = replaceAllShow(message, "face/coolmonkey/coolmonkey16.gif",
				"{:2_40:}");

		// 默认gif
		message = replaceAllShow(message, "face/default/default1.gif", ":)");
		message = replaceAllShow(message, "face/default/default2.gif", ":(");
		message = replaceAllShow(message, "face/default/default3.gif", ":D");
		message = replaceAllShow(message, "face/default/default4.gif", ":'(");
		message = replaceAllShow(message, "face/default/default5.gif", ":@");
		message = replaceAllShow(message, "face/default/default6.gif", ":o");
		message = replaceAllShow(message, "face/default/default7.gif", ":P");
		// The Java literal ":\\$" is the replacement text ":\$". replaceAll emits its escaped "$"
		// as a literal, giving ":$". A bare "$" here would be read as the start of a group
		// reference and throw.
		message = replaceAllShow(message, "face/default/default8.gif", ":\\$");
		message = replaceAllShow(message, "face/default/default9.gif", ";P");
		message = replaceAllShow(message, "face/default/default10.gif", ":L");
		message = replaceAllShow(message, "face/default/default11.gif", ":Q");
		message = replaceAllShow(message, "face/default/default12.gif", ":lol");
		message = replaceAllShow(message, "face/default/default13.gif",
				":loveliness:");
		message = replaceAllShow(message, "face/default/default14.gif",
				":funk:");
		message = replaceAllShow(message, "face/default/default15.gif",
				":curse:");
		message = replaceAllShow(message, "face/default/default16.gif",
				":dizzy:");
		message = replaceAllShow(message, "face/default/default17.gif",
				":shutup:");
		message = replaceAllShow(message, "face/default/default18.gif",
				":sleepy:");
		message = replaceAllShow(message, "face/default/default19.gif",
				":hug:");
		message = replaceAllShow(message, "face/default/default20.gif",
				":victory:");
		message = replaceAllShow(message, "face/default/default21.gif",
				":time:");
		message = replaceAllShow(message, "face/default/default22.gif",
				":kiss:");
		message = replaceAllShow(message, "face/default/default23.gif",
				":handshake");
		message = replaceAllShow(message, "face/default/default24.gif",
				":call:");

		// grapeman

		message = replaceAllShow(message, "face/grapeman/grapeman1.gif",
				"{:3_41:}");
		// Grapeman path N maps to {:3_(N+40):}; for example, grapeman2.gif becomes {:3_42:} and
		// grapeman24.gif becomes {:3_64:}.
		message = replaceAllShow(message, "face/grapeman/grapeman2.gif",
				"{:3_42:}");
		message = replaceAllShow(message, "face/grapeman/grapeman3.gif",
				"{:3_43:}");
		message = replaceAllShow(message, "face/grapeman/grapeman4.gif",
				"{:3_44:}");
		message = replaceAllShow(message, "face/grapeman/grapeman5.gif",
				"{:3_45:}");
		message = replaceAllShow(message, "face/grapeman/grapeman6.gif",
				"{:3_46:}");
		message = replaceAllShow(message, "face/grapeman/grapeman7.gif",
				"{:3_47:}");
		message = replaceAllShow(message, "face/grapeman/grapeman8.gif",
				"{:3_48:}");
		message = replaceAllShow(message, "face/grapeman/grapeman9.gif",
				"{:3_49:}");
		message = replaceAllShow(message, "face/grapeman/grapeman10.gif",
				"{:3_50:}");
		message = replaceAllShow(message, "face/grapeman/grapeman11.gif",
				"{:3_51:}");
		message = replaceAllShow(message, "face/grapeman/grapeman12.gif",
				"{:3_52:}");
		message = replaceAllShow(message, "face/grapeman/grapeman13.gif",
				"{:3_53:}");
		message = replaceAllShow(message, "face/grapeman/grapeman14.gif",
				"{:3_54:}");
		message = replaceAllShow(message, "face/grapeman/grapeman15.gif",
				"{:3_55:}");
		message = replaceAllShow(message, "face/grapeman/grapeman16.gif",
				"{:3_56:}");
		message = replaceAllShow(message, "face/grapeman/grapeman17.gif",
				"{:3_57:}");
		message = replaceAllShow(message, "face/grapeman/grapeman18.gif",
				"{:3_58:}");
		message = replaceAllShow(message, "face/grapeman/grapeman19.gif",
				"{:3_59:}");
		message = replaceAllShow(message, "face/grapeman/grapeman20.gif",
				"{:3_60:}");
		message = replaceAllShow(message, "face/grapeman/grapeman21.gif",
				"{:3_61:}");
		message = replaceAllShow(message, "face/grapeman/grapeman22.gif",
				"{:3_62:}");
		message = replaceAllShow(message, "face/grapeman/grapeman23.gif",
				"{:3_63:}");
		message = replaceAllShow(message, "face/grapeman/grapeman24.gif",
				"{:3_64:}");
		// Text that matches none of the paths comes back unchanged. A null message throws
		// NullPointerException at the first replaceAll call.
		return message;
	}

	/**
	 * Replaces each "&#N;" decimal reference with the character for code point N; for example
	 * "&#128512;" becomes U+1F600, stored as two UTF-16 chars. This is the form replaceMystr
	 * emits.
	 */
	public static String Countreplace(String mystr) {

		// Only digit runs written as "&#digits;" are matched, so plain numbers stay as they are.
		String regex = "(?<=&#)\\d+(?=;)";
		// The lookbehind and lookahead keep "&#" and ";" out of the match, so group() holds only
		// the digits; for "x&#128512;y" it is "128512".
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mystr);
		// The matcher keeps scanning the string as it was passed in, while mystr is reassigned
		// inside the loop. Each number found in the original is replaced everywhere in the current
		// string, so a repeated "&#N;" is fully handled by its first match, and later finds of it
		// change nothing.
		while (m.find()) {

			// A number above 1114111 (0x10FFFF) makes Character.toChars throw
			// IllegalArgumentException. A digit run beyond int range makes parseInt throw
			// NumberFormatException. Neither exception is caught here.
			if (!"".equals(m.group())) {
				Log.e("come here:", m.group());
				// "&#36;" and "&#92;" yield "$" and "\" as the replacement, which replaceAll
				// rejects.
				mystr = replaceAllShow(mystr, "&#" + m.group() + ";",
						getEmojiStringByUnicode(Integer.parseInt(m.group())));
			}
		}
		// A string with no "&#digits;" sequence is returned unchanged.
		return mystr;
	}

	/**
	 * unicode 转emoji
	 *
	 * @param unicode
	 * @return
	 */
	public static String getEmojiStringByUnicode(int unicode) {
		// Character.toChars gives one char for code points up to U+FFFF and a surrogate pair above
		// that. 128512 (0x1F600) becomes D83D followed by DE00. Negative values, or values above
		// 0x10FFFF, throw IllegalArgumentException.
		return new String(Character.toChars(unicode));
	}


	/**
	 * Rewrites every character above U+FFFF as text: a backslash, "u" and four upper-case hex
	 * digits for each UTF-16 unit. U+1F600 becomes twelve plain characters ending in D83D and
	 * DE00. replaceMystr reads this form back, and characters at or below U+FFFF pass through
	 * untouched.
	 */
	public static String resolveToByteFromEmoji(String input) {
		// Java regex matches by code point, so a surrogate pair in the input is one match of this
		// class. A lone surrogate, being below 0x10000, is not matched.
		String regex = "[\\x{10000}-\\x{10FFFF}]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		StringBuffer sb = new StringBuffer();
		// appendReplacement gives "$" and backslash a special meaning in its replacement. encode
		// therefore writes the placeholder "&ns;" wherever a backslash belongs, and the swap to a
		// real backslash waits until the whole string is built.
		while (matcher.find()) {
			// 获得匹配到的对应组的值
			String inputEmoji = matcher.group(0);
			//处理
			String outputEmoji = encode(inputEmoji);
			//替换, 源字符串sb， 要替换的源字符串matcher.group(0) 也就是inputString， 目标字符串replace
			matcher.appendReplacement(sb, outputEmoji);
		}
		matcher.appendTail(sb);
		// Replaces every "&ns;" with a single backslash, including any "&ns;" that was already in
		// the input before this call.
		return sb.toString().replace("&ns;", "\\");
	}

	/**
	 * 将字符串转为 &ns;uXXXX 形式的UTF-16编码
	 *
	 * @param str
	 * @return
	 */
	private static String encode(String str) {
		// Null or empty input returns an empty string.
		if (str != null && !str.equals("")) {
			StringBuffer stringbuffer = new StringBuffer();
			try {
				// Java's "UTF-16" encoder writes the big-endian byte order mark FE FF first, so
				// U+1F600 encodes as FE FF D8 3D DE 00.
				byte[] bytesUtf16 = str.getBytes("UTF-16");

				for (int i = 0; i < bytesUtf16.length; i++) {
					// Masking with 0xff stops sign extension, so the byte D8 (-40) prints as "d8"
					// instead of "ffffffd8". A single digit gets a leading "0", so every byte
					// takes exactly two hex characters.
					str = Integer.toHexString(bytesUtf16[i] & 0xff);
					stringbuffer.append(str.length() == 1 ? "0" + str : str);
				}

				// Dropping the first four hex characters removes the "FEFF" mark, leaving
				// "D83DDE00". What remains is four characters per UTF-16 unit, so the loop below
				// always has chars[i + 3] in range.
				str = stringbuffer.toString().toUpperCase().substring(4);
				char[] chars = str.toCharArray();
				StringBuffer buff = new StringBuffer();
				str = "";
				for (int i = 0; i < chars.length; i += 4) {

					// Writes each unit as it is, so "D83DDE00" becomes "&ns;uD83D&ns;uDE00".
					buff.append("&ns;u" + chars[i] + chars[i + 1] + chars[i + 2]
							+ chars[i + 3]);
				}
				str = buff.toString();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			str = "";
		}

		return str;
	}

	/**
	 * @Title: replaceMystr
	 * @Description: 将 \\uXXXX\\uXXXX 形式的代理对替换为 &#码点;
	 * @param:
	 * @return:
	 */
	public static String replaceMystr(String mystr) {
		// As a regex this reads: a backslash, "u", then four word characters, twice in a row. Word
		// characters include any letter, digit or underscore, so a non-hex run that matches makes
		// parseInt below throw NumberFormatException.
		Pattern regex = Pattern.compile("(\\\\u\\w{4}){2}");
		Matcher matcher = regex.matcher(mystr);
		while (matcher.find()) {
			String group = matcher.group();

			// Splitting on the two characters backslash and "u" gives an empty first part, because
			// the group starts with them. The two hex units land in parts[1] and parts[2].
			String[] parts = group.split("\\\\u");

			// Decodes a surrogate pair. For D83D and DE00: (0xD83D - 0xD800) * 0x400 = 61 * 1024 =
			// 62464, plus 65536 is 128000, plus 512 is 128512, giving "&#128512;". The result is a
			// real code point only when the first unit lies in D800 to DBFF and the second in DC00
			// to DFFF, which callers must ensure.
			int codePoint = (Integer.parseInt(parts[1], 16) - 0xd800) * 0x400
					+ 0x10000
					+ (Integer.parseInt(parts[2], 16) - 0xdc00);
			String decode = "&#" + codePoint + ";";
			// String.replace works on the literal text, not a regex, so the backslashes need no
			// escaping. It swaps every copy of the pair at once, so repeats found later in the
			// original text leave mystr as it is.
			mystr = mystr.replace(group, decode);
		}
		return mystr;
	}

	/**
	 * @Title: replace
	 * @Description: 将资源图片包装为ImageSpan
	 * @param: @param context
	 * @param: @param resId
	 * @param: @return
	 * @return: SpannableString
	 * @throws
	 */
	public static SpannableString replace(Context context, int resId) {
		// The bitmap is decoded from the resource each time, and the span holds it, so nothing is
		// shared between calls.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
		ImageSpan imgSpan = new ImageSpan(context, b);
		SpannableString spanString = new SpannableString("icon");
		// The span covers all four characters of the placeholder "icon", so the image is drawn
		// instead of the word, while the underlying text stays "icon". With EXCLUSIVE_EXCLUSIVE,
		// text inserted at either end is not covered by the span.
		spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * Static, so it is shared by every instance. attachToTextView writes it and repSmileys reads
	 * it, and a later attach replaces the view for all callers.
	 */
	static TextView mTextView;

	/**
	 * Must run before repSmileys, which sets its result on this view. If no view is attached,
	 * repSmileys throws NullPointerException after building the spans.
	 */
	public void attachToTextView(TextView tv) {
		mTextView = tv;
	}

	private static int data = 0;

	public String repSmileys(Context context, String message) {
		// String.replace is literal, so ":$" needs no escaping here, unlike in sendface. The steps
		// run left to right, each on the output of the one before, and no inserted code contains a
		// later shortcut, so later steps leave the codes whole. For example, "hi :)" becomes "hi
		// {:face/default/default1.gif:}".
		message = message.replace(":)", "{:face/default/default1.gif:}")
				.replace(":(", "{:face/default/default2.gif:}")
				.replace(":D", "{:face/default/default3.gif:}")
				.replace(":'(", "{:face/default/default4.gif:}")
				.replace(":@", "{:face/default/default5.gif:}")
				.replace(":o", "{:face/default/default6.gif:}")
				.replace(":P", "{:face/default/default7.gif:}")
				.replace(":$", "{:face/default/default8.gif:}")
				.replace(";P", "{:face/default/default9.gif:}")
				.replace(":L", "{:face/default/default10.gif:}")
				.replace(":Q", "{:face/default/default11.gif:}").replace(":lol", "{:face/default/default12.gif:}").replace(":loveliness:", "{:face/default/default13.gif:}").replace(":funk:", "{:face/default/default14.gif:}").replace(":curse:", "{:face/default/default15.gif:}").replace(":dizzy:", "{:face/default/default16.gif:}").replace(":shutup:", "{:face/default/default17.gif:}").replace(":sleepy:", "{:face/default/default18.gif:}").replace(":hug:", "{:face/default/default19.gif:}").replace(":victory:", "{:face/default/default20.gif:}").replace(":time:", "{:face/default/default21.gif:}").replace(":kiss:", "{:face/default/default22.gif:}").replace(":handshake", "{:face/default/default23.gif:}").replace(":call:", "{:face/default/default24.gif:}");
		// Built from message after all replacing is done, so offsets matched in it below are valid
		// positions in sb.
		SpannableStringBuilder sb = new SpannableStringBuilder(message);
		// refrain the smileys code pattern
		Pattern sPattern = Pattern.compile("\\{\\:(.*?)\\:\\}");
		// construct matcher based on pattern and message
		Matcher sMatcher = sPattern.matcher(message);

		int start;
		int end;
		String smiley_code;
		// Pull out the smiley code from the message
		while (sMatcher.find()) {
			// The lazy group stops at the first ":}", so adjacent codes match separately. In the
			// example above the match runs from 3 to 32, the 29 characters of the code, and the
			// span covers all of it, so the image replaces the whole code on screen.
			start = sMatcher.start();
			end = sMatcher.end();
			// Group 1 is the text between "{:" and ":}", opened as a path inside the app's assets.
			// Codes such as {:1_230:} from sendface also match and are opened by their inner text.
			smiley_code = sMatcher.group(1);
			if (smiley_code != null) {
				try {
					// A name with no matching asset throws IOException, which is printed. That
					// code stays as plain text, and later codes in the message still get images.
					sb.setSpan(new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(smiley_code))), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// BufferType.SPANNABLE keeps the image spans in the view's text.
		mTextView.setText(sb, TextView.BufferType.SPANNABLE);

		// Returns the message in code form, with "{:face/default/...:}" text, not the spanned
		// builder shown in the view.
		return message;
	}
}
