package lorlevex.projectbf.trunk;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part: starts ActivityApp from its launcher intent, as a launcher does, and
 * prints what came up. Run it with: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lorlevex.projectbf.trunk");
		ActivityApp app = Robolectric.buildActivity(ActivityApp.class, launch).setup().get();
		System.out.println("started " + app.getComponentName().flattenToShortString()
				+ ", version " + Util.getVersion() + ", SDK initialized: " + Util.init());
	}
}
