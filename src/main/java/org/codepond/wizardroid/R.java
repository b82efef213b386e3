package org.codepond.wizardroid;

/**
 * The wizard's resources; each value is the app resource of the same name, whose id aapt assigns.
 */
public final class R
{
	private R()
	{
	}

	public static final class layout
	{
		private layout()
		{
		}

		public static final int wizardroid_basic_wizard;

		static
		{
			wizardroid_basic_wizard = com.zalvadex.mobile.android.esb.driver.R.layout.wizardroid_basic_wizard;
		}
	}

	public static final class id
	{
		private id()
		{
		}

		public static final int step_container;

		public static final int horizontal_line = com.zalvadex.mobile.android.esb.driver.R.id.horizontal_line;
		public static final int wizard_button_bar = com.zalvadex.mobile.android.esb.driver.R.id.wizard_button_bar;
		public static final int wizard_next_button;
		public static final int wizard_previous_button;

		static
		{
			step_container = com.zalvadex.mobile.android.esb.driver.R.id.step_container;
			wizard_next_button = com.zalvadex.mobile.android.esb.driver.R.id.wizard_next_button;
			wizard_previous_button = com.zalvadex.mobile.android.esb.driver.R.id.wizard_previous_button;
		}
	}

	public static final class string
	{
		private string()
		{
		}

		public static final int action_finish;
		public static final int action_next;
		public static final int action_previous;

		static
		{
			action_finish = com.zalvadex.mobile.android.esb.driver.R.string.action_finish;
			action_next = com.zalvadex.mobile.android.esb.driver.R.string.action_next;
			action_previous = com.zalvadex.mobile.android.esb.driver.R.string.action_previous;
		}
	}
}
