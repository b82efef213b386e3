package org.priratra.wizardroid;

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
			wizardroid_basic_wizard = 0x7f0c0201;
		}
	}

	public static final class id
	{
		private id()
		{
		}

		public static final int step_container;

		public static final int horizontal_line = 0x7f0904af;
		public static final int wizard_button_bar = 0x7f090855;
		public static final int wizard_next_button;
		public static final int wizard_previous_button;

		static
		{
			step_container = 0x7f09071d;
			wizard_next_button = 0x7f090856;
			wizard_previous_button = 0x7f090858;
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
			action_finish = 0x7f110088;
			action_next = 0x7f110089;
			action_previous = 0x7f11008a;
		}
	}
}
