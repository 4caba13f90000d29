package com.alibaba.android.rimet;

import android.app.Application;

/** The program's Application, named in the manifest: sets up the app's context holders and services at start. */
public class LauncherApplication extends Application {
    /** Set when the privacy-policy check failed and a sub-process was started instead of the app. */
    public static boolean checkPrivacyPolicyFailAndStartSubProcess;

    private static LauncherApplication sInstance;

    public static LauncherApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The app framework: context, running mode, artifacts and the activity lifecycle feed.
        com.alibaba.doraemon.Doraemon.init(this);
        // The modules the home screen calls that this build does not hold answer with their empty
        // defaults (a module's own registration below replaces them); the search module's entry.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface.class,
                new com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface() { });
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.telebase.TelConfInterface.class,
                new com.alibaba.dingtalk.telebase.TelConfInterface() { });
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.search.base.SearchInterface.class,
                com.alibaba.android.search.impls.SearchInterfaceImpl.getInstance());
        // The scan module: the QR code scanner.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.scanbase.QRCodeInterface.class, new com.taobao.ma.impl.QRCodeInterfaceImpl());
        // The IM module's API: chat pages, the conversation list, unread counts.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalkim.base.IMInterface.class, new com.alibaba.android.dingtalkim.impl.IMInterfaceImpl());
        com.alibaba.android.dingtalkim.base.IMInterface.getInstance().init();
        // The contact module's API and its user names.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.userbase.ContactInterface.class, new com.alibaba.android.user.impl.ContactInterfaceImpl());
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.userbase.NameInterface.class, new com.alibaba.android.user.impl.NameInterfaceImpl());
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().init(this);
        // The track module's API (recent pages, shake and float-window entrances).
        unnamed.ServiceLocator.register(com.alibaba.android.track.TrackInterface.class, new com.alibaba.android.track.TrackInterfaceImpl());
        // The task module's API (its page fragment, task detail and creation pages).
        unnamed.ServiceLocator.register(com.alibaba.android.task.base.interfaces.TaskInterface.class, new com.alibaba.android.task.impl.TaskInterfaceImpl());
        // The circle module's API (whether the work circle is on for the user's orgs).
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.circlebase.CircleInterface.class, new com.alibaba.android.dingtalk.circle.CircleInterfaceImpl());
        // The ding module's API (its pages).
        unnamed.ServiceLocator.register(com.alibaba.android.ding.base.interfaces.DingInterface.class, new com.alibaba.android.ding.impl.DingInterfaceImpl());
        // The work (OA) module's API: the user's organisations and their micro apps.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.oabase.OAInterface.class, new com.alibaba.android.oa.impl.OAInterfaceImpl());
        // The configuration module: keys resolve through the cloud settings and the org, user and main-module configuration.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.config.base.ConfigInterface.class, new unnamed.LemonConfigInterface());
        // The launcher (main) module's API: album, photo browser, links, the home screen and its fast config.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.launcherbase.MainModuleInterface.class, new com.alibaba.android.rimet.biz.MainModuleInterfaceImpl());
        // The ding pushes (new dings, confirmations, task and meeting changes) go to the ding module.
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.DingPushHandler(unnamed.DingPushHandler.TOPIC));
        // The account pushes: organisation changes, the user's extension data, promotions.
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.OrgChangeReceiver("biz/org"));
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.UserExtensionReceiver("biz/userext"));
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.PromotionReceiver());
        // The red dots, the promotion red-dot clears and the embedded access point (mesh) results.
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.RedDotReceiver());
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.PromoteRedClearReceiver("biz/promoteRedClear"));
        com.laiwang.idl.client.push.PushChannel.register(new unnamed.NormalPushHandler());
        // The account module's API: who is signed in, and the way to the sign-in screen.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.userbase.AccountInterface.class, new com.alibaba.android.user.impl.AccountInterfaceImpl());
        // The account client that the sign-in screens go through (password, token and SMS sign-in).
        unnamed.ServiceLocator.register(unnamed.UserProfileApi.class, new unnamed.LwpOAuthProvider());
        // The realm (enterprise-managed account) checks of conversations and spaces.
        unnamed.ServiceLocator.register(com.alibaba.android.rimet.realm.RealmInterface.class, new com.alibaba.android.rimet.realm.RealmImpl());
        // The mail module's API: its accounts and folders on this device.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.cmailbase.mail.MailInterface.class, new com.alibaba.alimei.mail.impl.MailInterfaceImpl());
        // The online documents' API: document URLs of cloud-space files and the document page.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.doc.WEDocInterface.class, new com.alibaba.android.dingtalk.doc.WEDocInterfaceImpl());
        // The share module's API: share sheets, share targets, the share results to pages.
        com.alibaba.dingtalk.share.ShareReverseInterfaceImpl share = new com.alibaba.dingtalk.share.ShareReverseInterfaceImpl();
        share.init(this);
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.sharebase.ShareReverseInterface.class, share);
        // The live module's API: live players, live lists, records and the live message listener.
        com.alibaba.android.dingtalk.live.LiveInterfaceImpl live = new com.alibaba.android.dingtalk.live.LiveInterfaceImpl();
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.livebase.LiveInterface.class, live);
        live.onApplicationCreate();
        // The cloud space's API: space files, uploads and downloads, links, saving and sending files.
        com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl space = new com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl();
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.cspacebase.space.SpaceInterface.class, space);
        // The favorites module's API: a chat opens the favorites list to pick what to send.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface.class, new com.alibaba.dingtalk.cspace.favorite.FavoriteInterfaceImpl());
        space.initModule();
        // The document-signing module's API: signing a document or taking a handwritten signature.
        com.alibaba.dingtalk.component.docsign.DocSignInterfaceImpl docSign = new com.alibaba.dingtalk.component.docsign.DocSignInterfaceImpl();
        unnamed.ServiceLocator.register(com.alibaba.android.component.docsign.IDocSignInterface.class, docSign);
        docSign.init(this);
        docSign.onApplicationCreate();
        // The conference module's API: calls and conferences from chats and contacts, its settings, the
        // conference engine and its incoming calls.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.telebase.TelPhoneContactInterface.class, new com.alibaba.android.teleconf.impls.TelPhoneContactImpl());
        com.alibaba.android.teleconf.impls.TelConfInterfaceImpl telConf = new com.alibaba.android.teleconf.impls.TelConfInterfaceImpl();
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.telebase.TelConfInterface.class, telConf);
        telConf.init(this);
        telConf.onApplicationCreate();
        // Projecting the screen to a meeting-room device through a projection conference.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.telebase.TelConfProjectionInterface.class, new com.alibaba.android.teleconf.impls.TelConfProjectionImpl());
        // The page-script module's API: its page modules and tags join the page engine.
        com.alibaba.dingtalk.tango.TangoImpl tango = new com.alibaba.dingtalk.tango.TangoImpl();
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.tango.base.TangoInterface.class, tango);
        tango.init(this);
        // The office-network module's API: quick Wi-Fi connect and the device discovery session.
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.alphabase.AlphaBaseInterface.class, new com.alibaba.android.dingtalk.alphabase.AlphaBaseImpl());
        // The red packets module's API: sending, picking and the details of red packets, the balance.
        com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface.register(new com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl());
        // The screen projection module's API: projecting to meeting-room devices, its floating window and privacy cover.
        com.alibaba.android.projection.impls.FocusInterfaceImpl focus = new com.alibaba.android.projection.impls.FocusInterfaceImpl();
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.projection.FocusInterface.class, focus);
        focus.init(this);
        focus.onApplicationCreate();
        // The light-app runtime's API: its web, mini-app and location pages.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.class, new com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl());
        // The web module's API: links from other modules' screens open in the runtime's web pages.
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.runtimebase.web.WebViewInterface.class, new com.alibaba.lightapp.runtime.WebViewInterfaceImpl());
        // The face module's API: face records, face checks, the detector and the face camera fragments.
        com.alibaba.dingtalk.facebox.FaceBoxImpl faceBox = new com.alibaba.dingtalk.facebox.FaceBoxImpl();
        unnamed.ServiceLocator.register(com.alibaba.dingtalk.facebox.FaceBoxInterface.class, faceBox);
        faceBox.init(this);
        faceBox.onApplicationCreate();
        // The door guard module: smart-device binding, beacon scanning, office network setup and diagnostics.
        com.alibaba.android.dingtalk.guard.DoorGuardImpl doorGuard = new com.alibaba.android.dingtalk.guard.DoorGuardImpl();
        unnamed.ServiceLocator.register(com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface.class, doorGuard);
        doorGuard.init(this);
        doorGuard.onApplicationCreate();
        // The light-app runtime's own start: the attendance beacon checks, on the door guard just set up.
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl().onApplicationCreate();
        // The activity in front, on which the attendance check's pop-ups and face screens open.
        unnamed.ActivityStackManager.install(this);
        // The screenshot feedback pop-up watches for screenshots while the app is in front and its setting is on.
        if (unnamed.ScreenShotMonitor.isFeatureEnabled()) {
            unnamed.ScreenShotMonitor screenShotMonitor = unnamed.ScreenShotMonitor.getInstance();
            ((com.alibaba.doraemon.lifecycle.LifecycleMonitor) com.alibaba.doraemon.Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(screenShotMonitor);
            unnamed.CloudSettingManager.getInstance().addListener(screenShotMonitor);
        }
    }
}
