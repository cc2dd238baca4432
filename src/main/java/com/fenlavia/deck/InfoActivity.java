package com.fenlavia.deck;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

// Info activity
// Shows activity_info, which holds the InfoFragment.
//
public class InfoActivity extends FragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_info);
  }
}
