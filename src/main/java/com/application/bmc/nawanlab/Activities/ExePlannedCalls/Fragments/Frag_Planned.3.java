package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment holding the planned-call form: four priority product spinners (p1..p4), three product
 * spinners (r1..r3) and three sample spinners (s1..s3), each paired with a quantity field
 * sq1..sq3.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    EditText add;
    Database db;
    Spinner p1;
    Spinner p2;
    Spinner p3;
    Spinner p4;
    Spinner r1;
    Spinner r2;
    Spinner r3;
    Spinner s1;
    Spinner s2;
    Spinner s3;
    SharedPreferences sharedpreferences;

    EditText sq1;
    EditText sq2;
    EditText sq3;

    String DctId="";
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    boolean isplan;
    boolean isActivityType;
    Comparator<ArrayList<String>> ComparatorForSampleDetails;

    /**
     * Rebuilds the product and sample lists and binds them to every spinner; the lists are
     * replaced, not appended to, so calling this again does not duplicate entries.
     */
    private void FillProduct() {

        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        // Index 0 of every list is the placeholder, so list positions line up with spinner
        // positions and position 0 always means "nothing chosen".
        prodid.add(0, "Select Product");
        prodname.add(0, "Select Product");
        prodfullname.add(0, "Select Product");

        // DctId is forced to "0" here, so the empty check below always passes and the queries
        // always run with "0".
        DctId = "0";

        if (!DctId.equals("")) {
            db.open();
            ArrayList<ArrayList<String>> plannedProducts = db.getProductDoctors(DctId);
            db.close();
            if (plannedProducts != null) {
                // The sort runs before the lists are filled, so spinner order follows
                // ComparatorForSampleDetails; a null comparator gives the natural order of the
                // rows.
                Collections.sort(plannedProducts, ComparatorForSampleDetails);
                for (int i = 0; i < plannedProducts.size(); i++) {
                    ArrayList<String> ab = plannedProducts.get(i);
                    // Column 0 is the id and column 2 the display name; prodid and prodname must
                    // stay the same length so an id's index is also its spinner position.
                    prodid.add(ab.get(0));
                    prodname.add(ab.get(2));
                }
            }
        }

        // One adapter is shared by p1..p4 and r1..r3, so all seven show the same list and the same
        // positions.
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodname);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

        p1.setPrompt("Select Product");
        p1.setAdapter(adapter2);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rejects a product already chosen in another priority spinner by resetting this one
            // to the placeholder. Only positions are compared, which works because all the
            // spinners share one adapter. The check is skipped while isplan is true.
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if (!isplan) {
                    // Each spinner must already have an adapter when this runs, or getSelectedItem
                    // returns null and toString throws. The first selection event can fire after
                    // p1 is bound but before p2..p4 are.
                    String alreadyp1 = p2.getSelectedItem().toString();
                    String alreadyp2 = p3.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p2, alreadyp1));
                    ipp.add(getIndex(p3, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));

                    for (int si = 0; si < ipp.size(); si++) {
                        // Position 0 is the placeholder and is never treated as a clash, so
                        // several spinners may stay unselected.
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                // setSelection(0) fires this listener again with position 0, which
                                // passes the check, so the reset does not loop.
                                p1.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        p2.setPrompt("Select Product");
        p2.setAdapter(adapter2);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p3.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p3, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {

                                p2.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        p3.setPrompt("Select Product");
        p3.setAdapter(adapter2);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p2.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p2, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                p3.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        p4.setPrompt("Select Product");
        p4.setAdapter(adapter2);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p2.getSelectedItem().toString();
                    String alreadyp3 = p3.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p2, alreadyp2));
                    ipp.add(getIndex(p3, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                p4.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        ///// For Samples
        prodSkuid = new ArrayList<>();
        prodSkuname = new ArrayList<>();
        prodSkuid.add(0, "Select Sample");
        // This always runs, since DctId was set to "0" above.
        if (!DctId.equals("")) {
            db.open();
            ArrayList<ArrayList<String>> sampleProducts = db.getProductsSku(DctId);
            db.close();
            if (sampleProducts != null) {
                for (int i = 0; i < sampleProducts.size(); i++) {
                    ArrayList<String> ab = sampleProducts.get(i);
                    // Samples take their id from column 1 but their name from column 2, unlike
                    // products, which use column 0 for the id.
                    prodSkuid.add(ab.get(1));
                    prodSkuname.add(ab.get(2));
                }
            }
        }
        // The placeholder is added to the names only after the loop, while prodSkuid got its
        // placeholder before. Both lists still end up with the placeholder at index 0, so they
        // stay aligned.
        prodSkuname.add(0, "Select Sample");

        final ArrayAdapter<String> adapterProductSkuNames = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodSkuname);
        adapterProductSkuNames.setDropDownViewResource(R.layout.spinner_dropdown_item);

        s1.setPrompt("Select Sample");
        s1.setAdapter(adapterProductSkuNames);
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // The quantity field is open only while a real sample is chosen; picking the
                // placeholder clears it so no quantity is left without a sample.
                if(s1.getSelectedItem().toString().equals("Select Sample")){
                    sq1.setEnabled(false);
                    sq1.setText("");
                }else {
                    sq1.setEnabled(true);
                }

                // The quantity field is updated before the duplicate check. When a duplicate is
                // reset to 0, the listener runs again and disables the field.
                String alreadyp2 = s2.getSelectedItem().toString();
                String alreadyp3 = s3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s2, alreadyp2));
                ipp.add(getIndex(s3, alreadyp3));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        s2.setPrompt("Select Sample");
        s2.setAdapter(adapterProductSkuNames);
        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if(s2.getSelectedItem().toString().equals("Select Sample")){
                    sq2.setEnabled(false);
                    sq2.setText("");
                }else {
                    sq2.setEnabled(true);
                }
                String alreadyp1 = s1.getSelectedItem().toString();
                String alreadyp3 = s3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s1, alreadyp1));
                ipp.add(getIndex(s3, alreadyp3));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        s3.setPrompt("Select Sample");
        s3.setAdapter(adapterProductSkuNames);
        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if(s3.getSelectedItem().toString().equals("Select Sample")){
                    sq3.setEnabled(false);
                    sq3.setText("");
                }else {
                    sq3.setEnabled(true);
                }

                String alreadyp1 = s1.getSelectedItem().toString();
                String alreadyp2 = s2.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s1, alreadyp1));
                ipp.add(getIndex(s2, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        r1.setPrompt("Select Product");
        r1.setAdapter(adapter2);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same rule as p1..p4 among r1..r3 only, with no isplan gate. The r group may repeat
            // products already chosen in p1..p4.
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                String alreadyp1 = r2.getSelectedItem().toString();
                String alreadyp2 = r3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r2, alreadyp1));
                ipp.add(getIndex(r3, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(),
                                    "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        r2.setPrompt("Select Product");
        r2.setAdapter(adapter2);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                String alreadyp1 = r1.getSelectedItem().toString();
                String alreadyp2 = r3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r1, alreadyp1));
                ipp.add(getIndex(r3, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        r3.setPrompt("Select Product");
        r3.setAdapter(adapter2);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                String alreadyp1 = r1.getSelectedItem().toString();
                String alreadyp2 = r2.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r1, alreadyp1));
                ipp.add(getIndex(r2, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Restores a saved priority order only for the activity-type form. The stored value is a
        // comma-separated list of product ids, in order for p1..p4.
        if (isActivityType && sharedpreferences.contains("ProductPriority")
                && !sharedpreferences.getString("ProductPriority", "").equals("")) {// loading if a product priority is saved
            String prioritized = sharedpreferences.getString("ProductPriority", ""); // getting the saved priorities and splitting them
            // Entries past the fourth are ignored by the switch. Blank or non-numeric entries
            // parse to 0 and are skipped.
            String[] PPP = prioritized.split(",");
            for (int ii = 0; ii < PPP.length; ii++) {
                int val = 0;
                try {
                    int mVal = Integer.parseInt(PPP[ii]);
                    val = mVal;
                } catch (NumberFormatException nfe) {
                }
                // Ids of 0 or less are never restored, so a 0 in the saved string leaves that
                // spinner on the placeholder.
                if (val > 0) {
                    try {
                        switch (ii) {// set the spinner selection according to the priority list
                            case 0:

                                // The lookup is by id text, so "12" matches only an exact "12" in
                                // prodid. If the id is missing, indexOf returns -1 and
                                // setSelection(-1) lands in the catch below.
                                p1.setSelection(prodid.indexOf(val + ""));
                                break;
                            // These selections fire the duplicate-check listeners, so a saved list
                            // with the same id twice leaves the later spinner reset to the
                            // placeholder when isplan is false.
                            case 1:
                                p2.setSelection(prodid.indexOf(val + ""));
                                break;
                            case 2:
                                p3.setSelection(prodid.indexOf(val + ""));
                                break;
                            case 3:
                                p4.setSelection(prodid.indexOf(val + ""));
                                break;
                        }
                    } catch (Exception e) {

                        // getStackTrace()[2] assumes the trace has at least three frames; a
                        // shorter one would throw from inside this handler.
                        ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n" +
                                ", Screen:Frag_Planned\n" +
                                ", Error:" + e.getMessage() + "\n" +
                                ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n" +
                                ", StackTrace:" + e.getStackTrace() + "\n\n>>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");

                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fills the remaining form dropdowns. FillProduct is not among these calls and has to run on
     * its own after the spinners are bound.
     */
    public void filldropdowns() {
        FillStEt();
        FillActivity();
        FillDoctors();
        FillBricks();
        FillGift();
        FillReason();
        FillPurpose();
        FillCallRemarks();
    }

}
