/*
 * Drives both kinds of WeChat callback through the app the way the WeChat SDK would deliver them.
 * A test builds a SendAuth reply or a ShowMessageFromWX request and writes it into a Bundle with
 * toBundle. fromWeChat then wraps that bundle in the SDK's message intent, starts WXEntryActivity
 * from it and follows whatever screen it opens. Both tests begin with signIn() and read the
 * outcome from the inherited current activity, so fromWeChat must be the last step before the
 * assertions.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.valrifen.R;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** WeChat's callbacks to the app, fed the intent that WeChat's SDK sends to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class WeChatCallbackTest extends SignedIn {

    /** Delivers what WeChat sends back (a request or a reply, in its bundle) to the app's WXEntryActivity. */
    private void fromWeChat(Bundle bundle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token entry goes into the caller's own bundle, which send carries in the intent
        // along with the reply.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
        // Under Robolectric, send only records the started intent, and getNextStartedActivity
        // takes it back.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // setup() runs WXEntryActivity through create, start and resume with that exact intent, so
        // it handles the bundle as it would on a device.
        current = Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
        follow();
    }

    /**
     * Binding with code 0a1b2c ties the account to the WeChat user whose later sign-in reply
     * carries the same code, so that reply must map back to merchant M1001.
     */
    @Test
    public void aWeChatSignInReplySignsInItsBoundAccount() throws Exception {
        // the account was bound to the WeChat user of code 0a1b2c from its account screen, then signed out
        signIn();
        ask("account/wechat/customer/bind/v2", "code", "0a1b2c");
        open("ybmaction://logout");
        assertEquals(LoginActivity.class, current.getClass());
        // Signing out lands on the login screen. A package named com.tencent.mm is registered with
        // the shadow package manager so that the WeChat button finds WeChat installed, and the
        // privacy box is ticked before the click.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ((CompoundButton) current.findViewById(R.id.cb_check_privacy)).setChecked(true);
        current.findViewById(R.id.iv_wechat_login).performClick();
        // WeChat answers with the user's authorisation code
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.errCode = BaseResp.ErrCode.ERR_OK;
        reply.code = "0a1b2c";
        reply.state = "login";
        Bundle b = new Bundle();
        reply.toBundle(b);
        fromWeChat(b);
        assertEquals(MainActivity.class, current.getClass());
        assertEquals("M1001", UserSessionStore.getMerchantId());
    }

    @Test
    public void aMessageFromWeChatOpensItsExtInfoRoute() throws Exception {
        signIn();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXAppExtendObject());
        req.message.messageExt = "ybmpage://productdetail/1003";
        Bundle b = new Bundle();
        req.toBundle(b);
        fromWeChat(b);
        assertEquals(ProductDetailActivity.class, current.getClass());
        assertEquals("1003", current.getIntent().getStringExtra("product_id"));
    }
}
