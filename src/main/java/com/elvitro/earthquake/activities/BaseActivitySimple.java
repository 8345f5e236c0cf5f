package com.elvitro.earthquake.activities;

/**
 * Base of the dialog-style activities; resume and pause are reported to MobclickManager as in
 * BaseActivity.
 */
public class BaseActivitySimple extends BaseActivity {
}
