package com.renrilio.lib.widget.slidesidemenu;

public class SlideSideMenuTransitionLayout {
}
