/*
 * Adds the shared app bar and helpers on top of DynamicActivity. onCreate removes the window title
 * before the base setup, obtains the Firebase Analytics instance and keeps the soft keyboard
 * hidden. Subclasses call InitAppBar after setContentView; it sets the title, makes the logo act
 * as back, shows or hides the settings and help buttons, wires them to start the given activity
 * classes, and makes the menu icon open the options menu. It also provides toast helpers and
 * StartNewActivity.
 */
package lordeno.android.utilities.ipscanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ParentActivity extends DynamicActivity
{
   // =============
   // Private
   // =============
   private ImageButton        fSettingsButton;
   private ImageButton        fHelpButton;
   private ImageButton        fImageViewMenu;
   private FirebaseAnalytics  fFirebaseAnalytics;

   // =============
   // Public
   // =============
   public ParentActivity(String pActivityName)
   {
      super(pActivityName);
   }

   @Override
   public void onCreate(Bundle pSavedInstanceState)
   {
      // Window features must be requested before any content is set, and subclasses call
      // setContentView only after this onCreate returns.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      fFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

      super.onCreate(pSavedInstanceState);

      try
      {
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      } catch (Exception ex) {}
   }

   /**
    * Looks up the app bar views by id, so the current layout must already contain them, which
    * means calling this after setContentView.
    */
   protected void InitAppBar(String pTitle, boolean pShowSettings, final Class pSettingsActivityClass, boolean pShowHelp, final Class pHelpActivityClass)
   {
      final TextView   tTextViewTitle;
      ImageView        tAppLogo;

      tTextViewTitle = findViewById(R.id.App_Bar_TextViewTitle);
      tTextViewTitle.setText(pTitle);

      tAppLogo = findViewById(R.id.App_Bar_ImageViewBack);
      tAppLogo.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            onBackPressed();
         }
      });

      fSettingsButton = findViewById(R.id.App_Bar_ImageView_Tool);

      // When the button is shown but no class is given, it stays visible with no click action.
      if(!pShowSettings)
      {
         fSettingsButton.setVisibility(View.GONE);
      }
      else if(pSettingsActivityClass != null)
      {
         fSettingsButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View view)
            {
               StartNewActivity(pSettingsActivityClass);
            }
         });
      }

      fHelpButton = findViewById(R.id.App_Bar_ImageView_Help);

      if(!pShowHelp)
      {
         fHelpButton.setVisibility(View.GONE);
      }
      else if(pHelpActivityClass != null)
      {
         fHelpButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View view)
            {
               StartNewActivity(pHelpActivityClass);
            }
         });
      }

      fImageViewMenu = findViewById(R.id.App_Bar_ImageView_Menu);
      fImageViewMenu.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Opens the menu that the subclass fills in onCreateOptionsMenu.
            openOptionsMenu();
         }
      });
   }

   protected void makeToast(String pMessage)
   {
      Toast.makeText(getApplicationContext(), pMessage, Toast.LENGTH_SHORT).show();
   }

   /**
    * Takes a string resource id instead of literal text.
    */
   protected void makeToast(int pMessageID)
   {
      Toast.makeText(getApplicationContext(), pMessageID, Toast.LENGTH_SHORT).show();
   }

   protected void StartNewActivity(Class pNewActivityClass)
   {
      Intent tIntent;

      // Starts the target screen from this activity's own context, so the new screen opens on top
      // of it.
      tIntent = new Intent(ParentActivity.this, pNewActivityClass);
      startActivity(tIntent);
   }

}
