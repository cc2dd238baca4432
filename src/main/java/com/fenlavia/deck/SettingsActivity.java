package com.fenlavia.deck;

import android.app.Activity;
import android.os.Bundle;

// Settings activity
// Shows activity_settings, which holds the SettingsFragment.
//
public class SettingsActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);
  }
}
