package com.fenlavia.deck;

import android.os.Bundle;
import android.preference.PreferenceFragment;

// Settings fragment
// Shows the app's preferences: which suits are in the quiz.
//
public class SettingsFragment extends PreferenceFragment
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.preferences);
  }
}
