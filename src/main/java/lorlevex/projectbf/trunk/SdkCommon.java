package lorlevex.projectbf.trunk;

/**
 * Holds the app's one SDK module and hands the game's calls on to it.
 */
public class SdkCommon {
	private static final SdkModule sdkManager = new SdkModuleSF();

	public static SdkModule getSdkManager() {
		return sdkManager;
	}

	public static void login() {
		sdkManager.goLogin();
	}

	public static void loginOut() {
		sdkManager.goLoginOut();
	}

	public static void pay(String sdkPayInfo) {
		sdkManager.pay(sdkPayInfo);
	}

	public static void openAccountCenter() {
		sdkManager.openAccountCenter();
	}

	public static void enterGame() {
		sdkManager.onEnterGame();
	}
}
