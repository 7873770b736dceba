package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements

        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    boolean isplan ;
    EditText sq1, sq2, sq3, sq4;
    String DctId="";
    List<String> prodid = new ArrayList<String>();
    List<String> prodname = new ArrayList<String>();
    List<String> prodfullname = new ArrayList<String>();
    List<String> prodSkuid = new ArrayList<String>();
    List<String> prodSkuname = new ArrayList<String>();
    List<String> prodSkuid1 = new ArrayList<String>();
    List<String> prodSkuname1 = new ArrayList<String>();
    List<String> prodSkuid2 = new ArrayList<String>();
    List<String> prodSkuname2 = new ArrayList<String>();
    List<String> prodSkuid3 = new ArrayList<String>();
    List<String> prodSkuname3 = new ArrayList<String>();

    Spinner p1,p2,p3,p4;
    Spinner s1,s2,s3,s4;
    Database db;

    Spinner r1, r2, r3;
    EditText add;
    Comparator<ArrayList<String>> ComparatorForSampleDetails;

    /**
     * Builds the product and sample lists and wires every spinner in this form. It must run after
     * db, ComparatorForSampleDetails and all the spinners and quantity fields are assigned,
     * because it uses each of them directly.
     */
    private void FillProduct() {
        prodid=new ArrayList<String>();
        prodname=new ArrayList<String>();
        prodfullname=new ArrayList<String>();
        // Index 0 of each product list holds the "Select Product" placeholder. Database rows start
        // at index 1, so a spinner position maps straight onto prodid.get(position).
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        // DctId is always "0" at this point, so the non-empty check below always passes and the
        // product query always runs with "0".
        DctId="0";
        if(!DctId.equals("")) {

            // The database is opened and closed around each single query, including those inside
            // the listeners. No connection stays open between selections.
            db.open();
            ArrayList<ArrayList<String>> prods = db.getProductDoctors(DctId);
            db.close();

            if(prods!=null){
                // The rows are sorted before they are copied, so prodid and prodname are filled in
                // the same order. They stay parallel by index.
                Collections.sort(prods, ComparatorForSampleDetails);
                for(int i=0;i<prods.size();i++){
                    ArrayList<String> item = prods.get(i);
                    // Column 0 of a product row is its id and column 2 its display name.
                    // prodfullname receives only the placeholder here.
                    prodid.add(item.get(0));
                    prodname.add(item.get(2));

                }
            }

        }
        // A single adapter backs p1 to p4 and r1 to r3. All seven spinners therefore show the same
        // product list, and a position means the same product in each.
        ArrayAdapter<String> dataAdapter =new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(dataAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Outside a plan, the same product may not be picked in two spinners
                if(!isplan) {
                    String as1 = p2.getSelectedItem().toString();
                    String as2 = p3.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p2, as1));
                    as.add(getIndex(p3, as2));
                    as.add(getIndex(p4, as3));

                    // Index 0, the placeholder, is skipped, so any number of spinners may sit on
                    // "Select Product" at once. A clash resets this spinner to 0. That fires the
                    // listener again with position 0, which passes the check.
                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p1.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                // Returning here skips the sample rebuild below, so a rejected
                                // product never reloads s1.
                                return;
                            }
                        }
                    }
                }

                // Position 0 leaves s1 with only the "Select Sample" entry. Its quantity field is
                // then disabled by the s1 listener.
                if (position == 0) {

                    // New list objects are created rather than cleared, so an adapter built
                    // earlier keeps its own old list.
                    prodSkuid1 = new ArrayList<String>();
                    prodSkuname1 = new ArrayList<String>();
                    prodSkuid1.add(0, "Select Sample");
                    prodSkuname1.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);

                    s1.setPrompt("Select Sample");
                    s1.setAdapter(dataAdapter2);


                } else {

                    // The placeholder is added first so that sample ids and names stay aligned
                    // with s1 positions, starting from 1.
                    prodSkuid1 = new ArrayList<String>();
                    prodSkuname1 = new ArrayList<String>();
                    prodSkuid1.add(0, "Select Sample");
                    prodSkuname1.add(0, "Select Sample");

                    db.open();
                    // prodid.get(position) is valid because prodid and prodname share indices and
                    // p1 shows prodname.
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            // Column 1 of a sample row is its id and column 2 its name.
                            prodSkuid1.add(item.get(1));
                            prodSkuname1.add(item.get(2));

                        }
                    }

                    // This adapter replaces the shared dataAdapter2 on s1 only, so s1 can list
                    // different samples from s2 to s4 from here on.
                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);

                    s1.setPrompt("Select Sample");
                    s1.setAdapter(dataAdapter2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        p2.setPrompt("Select Product");
        p2.setAdapter(dataAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The duplicate rule is enforced only when isplan is false. Inside a plan, p2 may
                // repeat a product already chosen in p1, p3 or p4.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p3.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p3, as2));
                    as.add(getIndex(p4, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p2.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }


                // Same rebuild as p1, but it fills prodSkuid2 and prodSkuname2 and sets the
                // adapter on s2.
                if (position == 0) {

                    prodSkuid2 = new ArrayList<String>();
                    prodSkuname2 = new ArrayList<String>();
                    prodSkuid2.add(0, "Select Sample");
                    prodSkuname2.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);

                    s2.setPrompt("Select Sample");
                    s2.setAdapter(dataAdapter2);


                } else {

                    prodSkuid2 = new ArrayList<String>();
                    prodSkuname2 = new ArrayList<String>();
                    prodSkuid2.add(0, "Select Sample");
                    prodSkuname2.add(0, "Select Sample");

                    db.open();
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            prodSkuid2.add(item.get(1));
                            prodSkuname2.add(item.get(2));

                        }
                    }

                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);

                    s2.setPrompt("Select Sample");
                    s2.setAdapter(dataAdapter2);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p3.setPrompt("Select Product");
        p3.setAdapter(dataAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The duplicate rule is enforced only when isplan is false. It is checked against
                // p1, p2 and p4.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p2.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p2, as2));
                    as.add(getIndex(p4, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p3.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                // Same rebuild as p1, but it fills prodSkuid3 and prodSkuname3 and sets the
                // adapter on s3.
                if (position == 0) {

                    prodSkuid3 = new ArrayList<String>();
                    prodSkuname3 = new ArrayList<String>();
                    prodSkuid3.add(0, "Select Sample");
                    prodSkuname3.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);

                    s3.setPrompt("Select Sample");
                    s3.setAdapter(dataAdapter2);


                } else {

                    prodSkuid3 = new ArrayList<String>();
                    prodSkuname3 = new ArrayList<String>();
                    prodSkuid3.add(0, "Select Sample");
                    prodSkuname3.add(0, "Select Sample");

                    db.open();
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            prodSkuid3.add(item.get(1));
                            prodSkuname3.add(item.get(2));

                        }
                    }

                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);

                    s3.setPrompt("Select Sample");
                    s3.setAdapter(dataAdapter2);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p4.setPrompt("Select Product");
        p4.setAdapter(dataAdapter);
        // p4 only runs the duplicate check. It never rebuilds s4, which keeps whatever adapter it
        // last had.
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The duplicate rule is enforced only when isplan is false. It is checked against
                // p1, p2 and p3.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p2.getSelectedItem().toString();
                    String as3 = p3.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p2, as2));
                    as.add(getIndex(p3, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p4.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This builds the initial sample list that s1 to s4 share until a product is picked.
        prodSkuid=new ArrayList<String>();
        prodSkuname=new ArrayList<String>();
        // The id placeholder goes in before the loop, and the name placeholder is inserted at
        // index 0 afterwards. Both lists end with the placeholder first and the rows in the same
        // order.
        prodSkuid.add(0,"Select Sample");

        if(!DctId.equals("")){

            db.open();
            // The query passes DctId, which is "0" here, rather than a product id.
            ArrayList<ArrayList<String>> prodSku=db.getProductsSku(DctId);
            db.close();
            if(prodSku!=null){


                for(int i=0;i<prodSku.size();i++){
                    ArrayList<String> item=prodSku.get(i);
                    prodSkuid.add(item.get(1));
                    prodSkuname.add(item.get(2));

                }
            }

        }
        // Inserting at index 0 after the loop shifts every name up by one. This matches the id
        // list, which already has its placeholder at 0.
        prodSkuname.add(0,"Select Sample");

        // This adapter is shared by s1 to s4 until a p listener replaces one of them.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setPrompt("Select Sample");
        s1.setAdapter(dataAdapter2);

        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The quantity field is editable only while a real sample is chosen. Choosing the
                // placeholder clears any quantity already typed, so a quantity never remains
                // without a sample.
                String spinvalue= s1.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq1.setEnabled(false);
                    sq1.setText("");
                }else{
                    sq1.setEnabled(true);
                }

                // Each spinner must hold at least one item, or getSelectedItem() returns null. The
                // "Select Sample" placeholder guarantees one.
                String as1 = s2.getSelectedItem().toString();
                String as2 = s3.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s2, as1));
                as.add(getIndex(s3, as2));
                as.add(getIndex(s4, as3));

                // As with products, position 0 is ignored. The comparison is by position, not by
                // the selected text.
                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            // Resetting to 0 re-runs this listener, which then disables and clears
                            // sq1.
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        s2.setPrompt("Select Sample");
        s2.setAdapter(dataAdapter2);

        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as s1, applied to sq2 and checked against s1, s3 and s4.
                String spinvalue= s2.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq2.setEnabled(false);
                    sq2.setText("");
                }else{
                    sq2.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s3.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s3, as2));
                as.add(getIndex(s4, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        s3.setPrompt("Select Sample");
        s3.setAdapter(dataAdapter2);

        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as s1, applied to sq3 and checked against s1, s2 and s4.
                String spinvalue= s3.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq3.setEnabled(false);
                    sq3.setText("");
                }else{
                    sq3.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s2.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s2, as2));
                as.add(getIndex(s4, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        s4.setPrompt("Select Sample");
        s4.setAdapter(dataAdapter2);

        s4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as s1, applied to sq4 and checked against s1, s2 and s3.
                String spinvalue= s4.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq4.setEnabled(false);
                    sq4.setText("");
                }else{
                    sq4.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s2.getSelectedItem().toString();
                String as3 = s3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s2, as2));
                as.add(getIndex(s3, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // r1 to r3 use the product adapter but have no sample spinners. They apply the
        // no-duplicate rule whether or not isplan is set.
        r1.setPrompt("Select Product");
        r1.setAdapter(dataAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String as1 = r2.getSelectedItem().toString();
                String as2 = r3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r2, as1));
                as.add(getIndex(r3, as2));

                // Only r2 and r3 are compared, and the placeholder at index 0 is exempt.
                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        r2.setPrompt("Select Product");
        r2.setAdapter(dataAdapter);
        // Same rule as r1, checked against r1 and r3.
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String as1 = r1.getSelectedItem().toString();
                String as2 = r3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r1, as1));
                as.add(getIndex(r3, as2));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        r3.setPrompt("Select Product");
        r3.setAdapter(dataAdapter);
        // Same rule as r1, checked against r1 and r2.
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String as1 = r1.getSelectedItem().toString();
                String as2 = r2.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r1, as1));
                as.add(getIndex(r2, as2));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

}
