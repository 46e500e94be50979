package cz.xb1.perseus.activity;

import android.os.Bundle;

import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Universalni exit pro celou aplikaci - pri spusteni aplikaci ukonci.
 */

public class ExitClassActivity  extends MotherActivityNormal
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Quits the whole app as soon as this activity is created; no layout is set.
      SystemFunctions.getInstance().quitApp(this);
   }
}
