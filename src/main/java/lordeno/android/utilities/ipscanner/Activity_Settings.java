/*
 * Edits the scanner thread count. The screen shows the value stored in ApplicationConfig; Save
 * parses the text, keeps it within 4 to 32, stores it, shows a toast and closes the screen.
 */
package lordeno.android.utilities.ipscanner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import lordeno.android.utilities.ipscanner.Tools.Config.ApplicationConfig;

public class Activity_Settings extends ParentActivity
{
   private TextView fTextViewNumberOfThreads;
   private Button   fButtonSave;

   public Activity_Settings()
   {
      super("IP Scanner Settings");
   }

   @Override
   public void onCreate(Bundle pSavedInstanceState)
   {
      super.onCreate(pSavedInstanceState);
      setContentView(R.layout.activity_settings);

      Initialize();
   }

   private void Initialize()
   {
      InitAppBar("IP Scanner Settings", false, null, false, null);

      fTextViewNumberOfThreads = findViewById(R.id.Activity_IPScanner_TextViewNumberOfThreads);
      fTextViewNumberOfThreads.setText(String.valueOf(ApplicationConfig.getIPScannerThreads()));

      fButtonSave              = findViewById(R.id.Activity_IPScanner_Settings_ButtonSave);
      fButtonSave.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            Save();
         }
      });
   }

   private void Save()
   {
      String tValue;
      int tNumberOfThreads;

      tValue = fTextViewNumberOfThreads.getText().toString();
      // The fallback when the text does not parse. For example, "abc" gives 12, "2" gives 4 and
      // "50" gives 32; the clamp runs only after a successful parse.
      tNumberOfThreads = 12;

      try
      {
         tNumberOfThreads = Integer.parseInt(tValue);
         tNumberOfThreads = Math.max(4, tNumberOfThreads);
         tNumberOfThreads = Math.min(tNumberOfThreads, 32);
      } catch (Exception ex) {}

      ApplicationConfig.setIPScannerThreads(tNumberOfThreads);
      makeToast("Saved!");
      // Leaves right after saving, so the next scan started from the main screen reads the new
      // count.
      onBackPressed();
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
      finish();
   }

}
