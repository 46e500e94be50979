package cz.xb1.perseus.activity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.system.MotherActivityAppCompat;

/**
 * Abstraktni predek aktivit s FAB tlacitkem.
 */

public abstract class FabActivity extends MotherActivityAppCompat
{
   /**
    * Package-private, so subclasses in this package can reach the button.
    */
   FloatingActionButton fab;


}
