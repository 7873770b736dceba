/*
 * Collects a doctor's details in a form and saves them to the local database as a DocNew record,
 * with at most one camera photo. Send checks the spinners and required fields, then either inserts
 * a new record plus a dated companion row, or rewrites a record loaded from the counter button's
 * dialog. statusList backs the photo strip and is shared by the tap, long-press, camera-result,
 * delete and swipe-viewer code, which keep a "+" placeholder as its last item. A capture writes
 * into a temporary file, whose path survives fragment recreation, and is compressed in place
 * before being recorded.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andremion.counterfab.CounterFab;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.DocNewAdapters;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * Acts as the click listener for the Send and Clear buttons, and as the touch listener for swipes
 * on the photo viewer. onClick dispatches by view id and onTouch dispatches by motion action.
 */
public class Frag_NewDoc extends Fragment implements View.OnClickListener,View.OnTouchListener {
    Button sendbutton;
    Button clse;
    /**
     * ed_doc_email and ed_doc_cnic_num are disabled while the Send button reads Update. They are
     * enabled again once an update has been saved.
     */
    EditText ed_doc_name,ed_doc_email,ed_doc_address,ed_doc_desig,ed_doc_qualification,ed_docs_speciality,ed_doc_phone_num,ed_doc_cnic_num;
    SharedPreferences sharedpreferences;
    View rootView;
    private String mParam1;
    private String mParam2;
    Database db;
    /**
     * Floating button whose badge shows how many doctor records are saved. The badge is set after
     * each insert, update and delete, and a tap opens the dialog that lists those records.
     */
    CounterFab saveDocBtn;
    Spinner city,typeCustomer;
    List<String> citiesId = new ArrayList<>();
    RadioGroup group;
    /**
     * Holds either "male" or "female". The radio group's listener and every form reset keep it in
     * step with the checked button, and formDoc writes it into each record.
     */
    String genderSelection;
    /**
     * Backing list for the image strip. The handlers here keep a "+" placeholder (name "+", null
     * uri and file) as its last element, with real photos before it. Resets rebuild the list as
     * that single placeholder, and the camera result takes the placeholder off and puts it back
     * after compression. A capture starts only while the list holds just the placeholder, which
     * limits the strip to one photo.
     */
    List<ImgView> statusList;
    RecyclerView recyclerViewImg,recycler_view_doc_new_add;
    ImgViewAdapter adapter;
    /**
     * Record chosen for editing in the saved-records dialog. In Update mode its id and send status
     * are carried into the rewritten record, which then replaces it in this field.
     */
    DocNew addDoc;
    /**
     * Photo viewer dialog and its content view. generatePhotoDetail rebuilds both for each tap on
     * a photo, and swipes reuse them.
     */
    private Dialog builder;
    DocNewAdapters docNewAdapters;
    List<DocNew> docNews;
    private View viewDialog;
    /**
     * Orders cities by name with String.compareTo, which compares character codes one at a time
     * and is case-sensitive. For example, "Bahawalpur" sorts before "Burewala" because 'a' comes
     * before 'u' at the second character.
     */
    private Comparator<Cities> ComparatorForSampleDetails = new Comparator<Cities>() {
        public int compare(Cities a, Cities b) {
            String value1 = a.getCityName();
            String value2 = b.getCityName();
            try {
                return value1.compareTo(value2);
            } catch (NumberFormatException ex) {
                return value1.compareTo(value2);
            }
        }};
    /**
     * Orders customer types by their name text in the same case-sensitive, character-by-character
     * way, before the placeholder entry is put at the front.
     */
    private Comparator<CustomerTypes> ComparatorForSampleDetailss = new Comparator<CustomerTypes>() {
        public int compare(CustomerTypes a, CustomerTypes b) {
            String value1 = a.getCustomerTypes();
            String value2 = b.getCustomerTypes();
            try {
                return value1.compareTo(value2);
            } catch (NumberFormatException ex) {
                return value1.compareTo(value2);
            }
        }};
    /**
     * Minimum horizontal travel for a gesture on the viewer to count as a swipe. It is measured in
     * the pixel units that MotionEvent.getX reports.
     */
    private final int MIN_DISTANCE = 100;
    /**
     * dx and dy are saved on ACTION_DOWN and compared with ux and uy, which are taken on
     * ACTION_UP, to get the direction and length of a swipe.
     */
    private float dx;
    private float dy;
    private float ux;
    private float uy;
    /**
     * Index into statusList of the photo shown in the viewer. photoClicked sets it, and onTouch
     * moves it with wrap-around at both ends.
     */
    private int currentPosition = 0;
    ImageView imgPhoto;
    TextView txtCurrentPosition;
    TextView txtPhotosTotal;
    /**
     * photoFile is the file handed to the camera app. mainfile is the same file read back in
     * onActivityResult, and after compression it is the path stored in the database. mainImgPaths
     * is that path's bare file name.
     */
    File photoFile;
    File mainfile;
    String mainImgPaths;
    public Frag_NewDoc() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path that onSaveInstanceState wrote. A capture started before
        // the fragment was recreated can then still find its file in onActivityResult. The key
        // "photoFile" must match the one written there.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the key only when a capture target exists. Otherwise onCreate finds no string and
        // photoFile stays null.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }


    public static Frag_NewDoc newInstance(String param1, String param2) {
        Frag_NewDoc fragment = new Frag_NewDoc();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_new_doc, container, false);
        // The preferences hold the employee id under "empid". It is read with an empty-string
        // default whenever a record or an image row is written or deleted.
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        db = new Database(getActivity());
        city = (Spinner) rootView.findViewById(R.id.city);
        typeCustomer = (Spinner) rootView.findViewById(R.id.customertype);
        ed_doc_name = (EditText) rootView.findViewById(R.id.ed_doc_name);
        ed_doc_email = (EditText) rootView.findViewById(R.id.ed_doc_email);
        ed_doc_phone_num = (EditText) rootView.findViewById(R.id.ed_doc_phone_num);
        ed_doc_address = (EditText) rootView.findViewById(R.id.ed_doc_address);
        ed_doc_cnic_num = (EditText) rootView.findViewById(R.id.ed_doc_cnic_num);
        ed_doc_desig = (EditText) rootView.findViewById(R.id.ed_doc_desig);
        ed_doc_qualification = (EditText) rootView.findViewById(R.id.ed_doc_qualification);
        ed_docs_speciality = (EditText) rootView.findViewById(R.id.ed_docs_speciality);
        saveDocBtn = (CounterFab) rootView.findViewById(R.id.docsave);

        group = (RadioGroup) rootView.findViewById(R.id.group);
        // The form starts with male checked. genderSelection is set by hand because this check()
        // call runs before the listener below is attached, so the listener never sees it.
        group.check(R.id.male);
        genderSelection = "male";
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.male:
                        genderSelection = "male";
                        break;
                    case R.id.female:
                        genderSelection = "female";
                        break;
                }
            }
        });

        // Starts the strip with only the "+" placeholder, so the first tap on it offers to add a
        // photo.
        statusList = new ArrayList<>();
        {

            statusList.add(new ImgView("+", null, null));
        }
        recyclerViewImg = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerViewImg.setHasFixedSize(true);
        // Uses a horizontal list. setHasFixedSize tells RecyclerView that changes to the items
        // don't change the strip's own size.
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        recyclerViewImg.setLayoutManager(layoutManager1);
        adapter = new ImgViewAdapter(getActivity(), statusList);
        recyclerViewImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The last position is the placeholder. With only the placeholder (size 1),
                // tapping it opens the image picker. With a photo present (size 2), tapping it
                // shows a limit toast. Tapping any earlier item opens that photo in the viewer.
                // For example, with [photo, +], tapping position 1 shows the toast and tapping
                // position 0 opens the viewer.
                if (position == statusList.size() - 1) {
                    if (statusList.size() < 2) {
                        // Compares against the literal "+", so only the placeholder item can start
                        // a capture.
                        if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                            showAttachmentDialog();
                        }
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "You can't add more images", Toast.LENGTH_SHORT);
                        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                        v.setTextColor(Color.WHITE);
                        toast.show();
                    }
                } else {

                    photoClicked(statusList.get(position));

                }
            }
        });
        adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
            @Override
            public void OnItemLongClickListener(View view, int position) {
                // A long press on a photo asks whether to delete it. The trailing placeholder is
                // refused with a toast.
                if (position != statusList.size() - 1) {
                    OpenDialog("Delete", position,statusList);
                } else {
                    Toast.makeText(getActivity(), "You can't delete this", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sendbutton = (Button) rootView.findViewById(R.id.sendbutton);
        sendbutton.setOnClickListener(this);
        clse = (Button) rootView.findViewById(R.id.clse);
        clse.setOnClickListener(this);
        // Opens a dialog that lists every saved doctor record read from the database. From this
        // dialog a record can be loaded into the form for update, deleted, or viewed.
        saveDocBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View viewDialog = inflater.inflate(R.layout.dialog_new_doctor, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Saved Doctor");
                alertDialogBuilder.setView(viewDialog);
                recycler_view_doc_new_add = (RecyclerView) viewDialog.findViewById(R.id.recycler_view_doc_new_add);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recycler_view_doc_new_add.setLayoutManager(layoutManager);
                // The records are read again on every tap, so the dialog shows inserts, updates
                // and deletes made since it was last opened.
                docNews = new ArrayList<>();
                db.open();
                docNews=db.getNewDoc();
                db.close();
                docNewAdapters = new DocNewAdapters(getActivity(), docNews);
                recycler_view_doc_new_add.setAdapter(docNewAdapters);
                // The dialog is created once per tap. The update and delete callbacks below close
                // it through alertD.
                final AlertDialog alertD = alertDialogBuilder.create();
                // With no saved records the dialog is created but never shown. A toast asks the
                // user to save a doctor first.
                if (docNews.isEmpty()) {
                    Toast.makeText(getActivity(), "Please save Doctor's information", Toast.LENGTH_SHORT).show();
                }
                else{
                    alertD.show();
                }
                // A plain tap on a record does nothing. The update and delete callbacks index
                // docNews by adapter position, which matches because the adapter was built over
                // that list.
                docNewAdapters.setOnItemClickListener(new DocNewAdapters.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onUpdateClick(View view, int position) {
                        // Copies the chosen record into the form using the same field mapping
                        // formDoc uses to write it, so saving after editing puts each value back
                        // into the field it came from.
                        addDoc = docNews.get(position);
                        ed_doc_name.setText(addDoc.getName());
                        ed_doc_email.setText(addDoc.getAddress2());
                        ed_doc_phone_num.setText(addDoc.getMobile1());
                        ed_doc_address.setText(addDoc.getAddress1());
                        ed_doc_cnic_num.setText(addDoc.getMobile2());
                        ed_doc_desig.setText(addDoc.getDesignationid());
                        ed_doc_qualification.setText(addDoc.getQualificationid());
                        ed_docs_speciality.setText(addDoc.getSpecialityid());
                        // Selects the city by matching its name against the cities list, with the
                        // stored name trimmed. If nothing matches, the spinner keeps its current
                        // selection. Index j1 in cities is also the spinner position, because the
                        // spinner's adapter is built over that same list.
                        Cities cities = new Cities();
                        cities.setCityName(addDoc.getCity());
                        for (int j1 = 0; j1 < Frag_NewDoc.this.cities.size(); j1++) {
                            if (Frag_NewDoc.this.cities.get(j1).getCityName().equals(cities.getCityName().trim())) {
                                city.setSelection(j1);
                                break;
                            }
                        }
                        // Any stored gender other than exactly "male" selects female.
                        if (addDoc.getGender().contentEquals("male")) {
                            group.check(R.id.male);
                            genderSelection = "male";
                        } else {
                            group.check(R.id.female);
                            genderSelection = "female";
                        }
                        // Images are not loaded from the record. The strip restarts with only the
                        // placeholder, and a new adapter is attached over the new list. The
                        // handlers read the statusList field, so they follow whichever list is
                        // current.
                        statusList = new ArrayList<>();
                        {

                            statusList.add(new ImgView("+", null, null));
                        }
                        adapter = new ImgViewAdapter(getActivity(), statusList);
                        recyclerViewImg.setAdapter(adapter);
                        // Uses the same tap rules as the strip's first listener: the lone
                        // placeholder opens the picker, the placeholder after a photo shows a
                        // toast, and a photo opens the viewer.
                        adapter.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                if (position == statusList.size() - 1) {
                                    if (statusList.size() < 2) {
                                        if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                            showAttachmentDialog();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You can't add more images", Toast.LENGTH_SHORT);
                                        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                        v.setTextColor(Color.WHITE);
                                        toast.show();
                                    }
                                } else {

                                    photoClicked(statusList.get(position));

                                }
                            }
                        });
                        // Long-press rules match onCreateView: photos can be deleted and the
                        // placeholder cannot.
                        adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                            @Override
                            public void OnItemLongClickListener(View view, int position) {
                                if (position != statusList.size() - 1) {
                                    OpenDialog("Delete", position,statusList);
                                } else {
                                    Toast.makeText(getActivity(), "You can't delete this", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Switches the form into Update mode, because onClick reads this button
                        // text to choose between updating and inserting. The CNIC and e-mail
                        // fields stay locked until that update is saved.
                        sendbutton.setText("Update");
                        ed_doc_cnic_num.setEnabled(false);
                        ed_doc_email.setEnabled(false);
                        alertD.dismiss();
                    }

                    @Override
                    public void onDeleteClick(View view, int position) {
                        // Deletes the record by id, removes it from the dialog's list, and sets
                        // the badge to the remaining count. It then closes the dialog and blanks
                        // the form for a new entry.
                        db.open();
                        DocNew doc = docNews.get(position);
                        db.deleteNewDoc(doc.getId());
                        docNews.remove(position);
                        docNewAdapters.notifyDataSetChanged();
                        db.close();
                        int count = docNewAdapters.getItemCount();
                        saveDocBtn.setCount(count);
                        recycler_view_doc_new_add.setAdapter(docNewAdapters);
                        alertD.dismiss();
                        ed_doc_name.setText("");
                        ed_doc_email.setText("");
                        ed_doc_phone_num.setText("");
                        ed_doc_address.setText("");
                        ed_doc_cnic_num.setText("");
                        ed_doc_desig.setText("");
                        ed_doc_qualification.setText("");
                        ed_docs_speciality.setText("");
                        // Index 0 is the "Select City" placeholder, which onClick rejects.
                        city.setSelection(0);
                        group.check(R.id.male);
                        genderSelection = "male";
                        // Resets the image strip to just the placeholder, with a fresh adapter and
                        // the usual handlers.
                        statusList = new ArrayList<>();
                        {

                            statusList.add(new ImgView("+", null, null));
                        }
                        adapter = new ImgViewAdapter(getActivity(), statusList);
                        recyclerViewImg.setAdapter(adapter);
                        // Keeps the standard strip rules after the reset: the picker opens only
                        // from a lone placeholder.
                        adapter.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                if (position == statusList.size() - 1) {
                                    if (statusList.size() < 2) {
                                        if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                            showAttachmentDialog();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You can't add more images", Toast.LENGTH_SHORT);
                                        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                        v.setTextColor(Color.WHITE);
                                        toast.show();
                                    }
                                } else {

                                    photoClicked(statusList.get(position));

                                }
                            }
                        });
                        // A long press on the placeholder is refused here as well.
                        adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                            @Override
                            public void OnItemLongClickListener(View view, int position) {
                                if (position != statusList.size() - 1) {
                                    OpenDialog("Delete", position,statusList);
                                } else {
                                    Toast.makeText(getActivity(), "You can't delete this", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                // A long press on a saved record opens an info dialog that only its OK button
                // closes. The dialog is not cancelable and ignores touches outside it.
                docNewAdapters.setOnLongClickListener(new DocNewAdapters.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("Doctor Info");

                        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
                        final View viewDialog1 = inflater1.inflate(R.layout.farmer_new_info, null);
                        TextView farmer_name, farmer_email, farmer_phone_num, farmer_address, farmer_city, farmers_placed;
                        farmer_name = (TextView) viewDialog1.findViewById(R.id.farmer_name_value);
                        farmer_email = (TextView) viewDialog1.findViewById(R.id.farmer_email_value);
                        farmer_phone_num = (TextView) viewDialog1.findViewById(R.id.farmer_phone_value);
                        farmer_address = (TextView) viewDialog1.findViewById(R.id.farmer_address_value);
                        farmer_city = (TextView) viewDialog1.findViewById(R.id.farmer_city_value);
                        farmers_placed = (TextView) viewDialog1.findViewById(R.id.farmer_city_value);

                        alertDialogBuilder.setView(viewDialog1);
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog alertD = alertDialogBuilder.create();
                        alertD.setCanceledOnTouchOutside(false);
                        alertD.setCancelable(false);
                        alertD.setOnKeyListener(new Dialog.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode,
                                                 KeyEvent event) {
                                // Swallow the back key so the dialog stays open
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        alertD.dismiss();
                        alertD.show();
                    }
                });
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
            }
        });

        filldropdown();
        return rootView;
    }

    /**
     * Fills the city spinner first and then the customer type spinner. Each puts a placeholder at
     * position 0, which onClick treats as nothing chosen.
     */
    public void filldropdown() {
        FillCity();
        FillCustomerType();
    }

    /**
     * Reads the customer types from the database and sorts them by name. It then inserts a "Select
     * Type" entry with id "0" at the front, after the sort, so it stays at position 0. The
     * database is closed before the adapter is built. ArrayAdapter labels each spinner row with
     * the item's toString.
     */
    private void FillCustomerType() {
        List<CustomerTypes> list = new ArrayList<>();
        db.open();
        list = db.getCustomerTypes();
        Collections.sort(list, ComparatorForSampleDetailss);
        CustomerTypes citiess = new CustomerTypes();
        citiess.setCustomerid("0");
        citiess.setCustomerTypes("Select Type");
        list.add(0, citiess);
        db.close();
        ArrayAdapter<CustomerTypes> adapter = new ArrayAdapter<CustomerTypes>(getActivity(), R.layout.spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeCustomer.setPrompt("Select Type");
        typeCustomer.setAdapter(adapter);
    }

    /**
     * Fixed city list behind the city spinner, where spinner position i is cities.get(i) and the
     * placeholder sits at 0. formDoc and onUpdateClick both rely on this alignment.
     */
    List<Cities> cities;

    /**
     * Builds forty cities with ids "1" to "40", sorts them by name, and then inserts "Select City"
     * with id "0" at index 0. After the sort an id no longer equals its position, so the code that
     * stores or restores a city uses the name, not the id.
     */
    private void FillCity() {
        cities = new ArrayList<>();


        Cities karachi = new Cities();
        karachi.setCityId("1");
        karachi.setCityName("Karachi");
        cities.add(karachi);

        Cities lahore = new Cities();
        lahore.setCityId("2");
        lahore.setCityName("Lahore");
        cities.add(lahore);

        Cities faisalabad = new Cities();
        faisalabad.setCityId("3");
        faisalabad.setCityName("Faisalabad");
        cities.add(faisalabad);

        Cities rawalpindi = new Cities();
        rawalpindi.setCityId("4");
        rawalpindi.setCityName("Rawalpindi");
        cities.add(rawalpindi);

        Cities multan = new Cities();
        multan.setCityId("5");
        multan.setCityName("Multan");
        cities.add(multan);

        Cities hyderabad = new Cities();
        hyderabad.setCityId("6");
        hyderabad.setCityName("Hyderabad");
        cities.add(hyderabad);

        Cities peshawar = new Cities();
        peshawar.setCityId("7");
        peshawar.setCityName("Peshawar");
        cities.add(peshawar);

        Cities islamabad = new Cities();
        islamabad.setCityId("8");
        islamabad.setCityName("Islamabad");
        cities.add(islamabad);

        Cities queta = new Cities();
        queta.setCityId("9");
        queta.setCityName("Quetta");
        cities.add(queta);

        Cities sargodha = new Cities();
        sargodha.setCityId("10");
        sargodha.setCityName("Sargodha");
        cities.add(sargodha);

        Cities sialkot = new Cities();
        sialkot.setCityId("11");
        sialkot.setCityName("Sialkot");
        cities.add(sialkot);

        Cities bahawalpur = new Cities();
        bahawalpur.setCityId("12");
        bahawalpur.setCityName("Bahawalpur");
        cities.add(bahawalpur);

        Cities sukkur = new Cities();
        sukkur.setCityId("13");
        sukkur.setCityName("Sukkur");
        cities.add(sukkur);

        Cities jhang = new Cities();
        jhang.setCityId("14");
        jhang.setCityName("Jhang");
        cities.add(jhang);

        Cities shekhupura = new Cities();
        shekhupura.setCityId("15");
        shekhupura.setCityName("Shekhupura");
        cities.add(shekhupura);

        Cities mardan = new Cities();
        mardan.setCityId("16");
        mardan.setCityName("Mardan");
        cities.add(mardan);

        Cities gujrat = new Cities();
        gujrat.setCityId("17");
        gujrat.setCityName("Gujrat");
        cities.add(gujrat);

        Cities larkana = new Cities();
        larkana.setCityId("18");
        larkana.setCityName("Larkana");
        cities.add(larkana);

        Cities kasur = new Cities();
        kasur.setCityId("19");
        kasur.setCityName("Kasur");
        cities.add(kasur);

        Cities rahimyarkhan = new Cities();
        rahimyarkhan.setCityId("20");
        rahimyarkhan.setCityName("Rahim Yar Khan");
        cities.add(rahimyarkhan);

        Cities sahiwal = new Cities();
        sahiwal.setCityId("21");
        sahiwal.setCityName("Sahiwal");
        cities.add(sahiwal);

        Cities okara = new Cities();
        okara.setCityId("22");
        okara.setCityName("Okara");
        cities.add(okara);

        Cities wahcantonent = new Cities();
        wahcantonent.setCityId("23");
        wahcantonent.setCityName("Wah Cantonment");
        cities.add(wahcantonent);

        Cities dikhan = new Cities();
        dikhan.setCityId("24");
        dikhan.setCityName("Dera Ghazi Khan");
        cities.add(dikhan);

        Cities mingora = new Cities();
        mingora.setCityId("25");
        mingora.setCityName("Mingora");
        cities.add(mingora);

        Cities mirpurkhas = new Cities();
        mirpurkhas.setCityId("26");
        mirpurkhas.setCityName("Mirpur Khas");
        cities.add(mirpurkhas);

        Cities chiniot = new Cities();
        chiniot.setCityId("27");
        chiniot.setCityName("Chiniot");
        cities.add(chiniot);

        Cities nawabshah = new Cities();
        nawabshah.setCityId("28");
        nawabshah.setCityName("Nawabshah");
        cities.add(nawabshah);

        Cities kamoke = new Cities();
        kamoke.setCityId("29");
        kamoke.setCityName("Kamoke");
        cities.add(kamoke);

        Cities burewala = new Cities();
        burewala.setCityId("30");
        burewala.setCityName("Burewala");
        cities.add(burewala);

        Cities jhelum = new Cities();
        jhelum.setCityId("31");
        jhelum.setCityName("Jhelum");
        cities.add(jhelum);

        Cities sadiqabad = new Cities();
        sadiqabad.setCityId("32");
        sadiqabad.setCityName("Sadiqabad");
        cities.add(sadiqabad);

        Cities khanewal = new Cities();
        khanewal.setCityId("33");
        khanewal.setCityName("Khanewal");
        cities.add(khanewal);

        Cities hafizabad = new Cities();
        hafizabad.setCityId("34");
        hafizabad.setCityName("Hafizabad");
        cities.add(hafizabad);

        Cities kohat = new Cities();
        kohat.setCityId("35");
        kohat.setCityName("Kohat");
        cities.add(kohat);

        Cities jacobabad = new Cities();
        jacobabad.setCityId("36");
        jacobabad.setCityName("Jacobabad");
        cities.add(jacobabad);

        Cities shikarpur = new Cities();
        shikarpur.setCityId("37");
        shikarpur.setCityName("Shikarpur");
        cities.add(shikarpur);

        Cities muzafargarh = new Cities();
        muzafargarh.setCityId("38");
        muzafargarh.setCityName("Muzaffargarh");
        cities.add(muzafargarh);

        Cities khanpur = new Cities();
        khanpur.setCityId("39");
        khanpur.setCityName("Khanpur");
        cities.add(khanpur);

        Cities gojra = new Cities();
        gojra.setCityId("40");
        gojra.setCityName("Gojra");
        cities.add(gojra);

        // Sorting before the placeholder is added keeps "Select City" first instead of sorted in
        // among the names.
        Collections.sort(cities, ComparatorForSampleDetails);
        Cities cit203 = new Cities();
        cit203.setCityId("0");
        cit203.setCityName("Select City");
        cities.add(0, cit203);
        // The adapter wraps the same list object, so spinner positions and cities indexes stay
        // aligned.
        ArrayAdapter<Cities> adapter2 = new ArrayAdapter<Cities>(getActivity(), R.layout.spinner_item, cities);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city.setPrompt("Select City");
        city.setAdapter(adapter2);
    }

    /** The form as a DocNew: the e-mail goes in Address2 and the CNIC in Mobile2. */
    private DocNew formDoc(String id, String isSend) {
        // The empty strings fill record fields that this form doesn't collect. The city is the
        // name at the spinner's position. Position 0 would give "Select City", but onClick rules
        // that out before calling here.
        DocNew doc = new DocNew(id, ed_doc_name.getText().toString(), genderSelection, ed_doc_address.getText().toString(), ed_doc_email.getText().toString(), cities.get(city.getSelectedItemPosition()).getCityName(), "", ed_doc_phone_num.getText().toString(), ed_doc_cnic_num.getText().toString(), ed_doc_desig.getText().toString(), ed_docs_speciality.getText().toString(), ed_doc_qualification.getText().toString(), "", "", "", "", isSend);
        doc.setEmployeeId(sharedpreferences.getString("empid", ""));
        // Stores the id of the chosen customer type. For the placeholder that id is "0", which
        // onClick rejects first.
        doc.setCustomerType(((CustomerTypes) typeCustomer.getSelectedItem()).getCustomerid());
        // With a photo present the list is [photo, +], and the first item's bare file name (not
        // its full path) is stored. With only the placeholder, an empty string is stored.
        doc.setImageFilePath(statusList.size() > 1 ? statusList.get(0).getImg_name_str() : "");
        return doc;
    }

    /**
     * Send checks in a fixed order (type, city, name, phone) and stops at the first failure with a
     * toast. It then either rewrites the loaded record or inserts a new one, depending on whether
     * the button reads Update. Clear only blanks the form.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.sendbutton) {
            if (typeCustomer.getSelectedItemPosition() == 0) {
                alert("Provide Type");
                return;
            }
            if (city.getSelectedItemPosition() == 0) {
                alert("Provide City");
                return;
            }
            // Name and phone count as missing when they are empty after trimming, so "   " is
            // rejected just like "". E-mail, address, CNIC, designation, qualification and
            // speciality are optional.
            if (ed_doc_name.getText().toString().trim().length() == 0 || ed_doc_name.getText().toString().trim().isEmpty() || ed_doc_name.getText().toString().trim().equals("")) {
                alert("Provide Doctor Name");
                return;
            }
            else if (ed_doc_phone_num.getText().toString().trim().length() == 0 || ed_doc_phone_num.getText().toString().trim().isEmpty() || ed_doc_phone_num.getText().toString().trim().equals("")) {
                alert("Provide Doctor Phone");
                return;
            }
            // Any exception during the database work is caught and reported with a single toast.
            try {
                // The button text is the mode flag. Only onUpdateClick in the saved-records dialog
                // sets it to "Update", so addDoc and recycler_view_doc_new_add are already set in
                // this branch.
                if (sendbutton.getText().toString().contentEquals("Update")) {
                    db.open();
                    // Rebuilds the record from the form but keeps the loaded record's id and send
                    // status. The right-hand side reads the old addDoc before addDoc is replaced
                    // by the rebuilt record.
                    db.updateNewDoc(addDoc = formDoc(addDoc.getId(), addDoc.getIsSend()));
                    // Looks up the companion row by the CNIC still in the form. The form is
                    // cleared only after this, so this step must come first. When a row is found,
                    // it is rewritten with today's date and that row's own id.
                    DocNew docsToUpdate = db.getNewFarmerWith(ed_doc_cnic_num.getText().toString());
                    if (docsToUpdate != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        String currentDateandTime = dateFormat.format(Calendar.getInstance().getTime());
                        db.updateNewFarmerWithDate(addDoc, currentDateandTime, docsToUpdate.getId());
                    }
                    // Reads all records again to refresh the badge and the dialog's list. It then
                    // returns the button to Save and unlocks the CNIC and e-mail fields.
                    docNews = new ArrayList<>();
                    docNews = db.getNewDoc();
                    docNewAdapters = new DocNewAdapters(getActivity(), docNews);
                    int count = docNewAdapters.getItemCount();
                    saveDocBtn.setCount(count);
                    recycler_view_doc_new_add.setAdapter(docNewAdapters);
                    sendbutton.setText("Save");
                    ed_doc_cnic_num.setEnabled(true);
                    ed_doc_email.setEnabled(true);
                    db.close();
                    // Blanks the form and resets the city spinner, the gender and the image strip
                    // for the next entry.
                    ed_doc_name.setText("");
                    ed_doc_email.setText("");
                    ed_doc_phone_num.setText("");
                    ed_doc_address.setText("");
                    ed_doc_cnic_num.setText("");
                    ed_doc_desig.setText("");
                    ed_doc_qualification.setText("");
                    ed_docs_speciality.setText("");
                    city.setSelection(0);

                    group.check(R.id.male);
                    genderSelection = "male";


                    statusList = new ArrayList<>();
                    {

                        statusList.add(new ImgView("+", null, null));
                    }
                    adapter = new ImgViewAdapter(getActivity(), statusList);
                    recyclerViewImg.setAdapter(adapter);
                    // Same strip rules again: the lone placeholder opens the picker, and any other
                    // item opens the viewer or the limit toast.
                    adapter.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == statusList.size() - 1) {
                                if (statusList.size() < 2) {
                                    if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                        showAttachmentDialog();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(getActivity(), "You can't add more images", Toast.LENGTH_SHORT);
                                    TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                    v.setTextColor(Color.WHITE);
                                    toast.show();
                                }
                            } else {

                                photoClicked(statusList.get(position));

                            }
                        }
                    });
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (position != statusList.size() - 1) {
                                OpenDialog("Delete", position,statusList);
                            } else {
                                Toast.makeText(getActivity(), "You can't delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    db.open();
                    docNews = db.getNewDoc();
                    if (docNews.size() > 0) {

                        for (int j = 0; j < docNews.size(); j++) {
                        }
                    }
                    // Builds the record with a null id and send status "Unexecuted" and stores it.
                    // The same record is then stored again as a dated companion row.
                    DocNew newDoc = formDoc(null, "Unexecuted");
                    db.insertNewDoc(newDoc);
                    // The date pattern uses a two-digit month and day and a four-digit year. It
                    // comes from the device clock in the default time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String currentDateandTime = dateFormat.format(Calendar.getInstance().getTime());
                    db.insertNewFarmerWithDate(newDoc, currentDateandTime);
                    docNews = new ArrayList<>();
                    docNews = db.getNewDoc();
                    db.close();
                    // The badge uses the count read after the insert, so it includes the new
                    // record.
                    int count = docNews.size();
                    saveDocBtn.setCount(count);
                    ed_doc_name.setText("");
                    ed_doc_email.setText("");
                    ed_doc_phone_num.setText("");
                    ed_doc_address.setText("");
                    ed_doc_cnic_num.setText("");
                    ed_doc_desig.setText("");
                    ed_doc_qualification.setText("");
                    ed_docs_speciality.setText("");
                    city.setSelection(0);

                    group.check(R.id.male);
                    genderSelection = "male";


                    statusList = new ArrayList<>();
                    {

                        statusList.add(new ImgView("+", null, null));
                    }
                    adapter = new ImgViewAdapter(getActivity(), statusList);
                    recyclerViewImg.setAdapter(adapter);
                    // Uses the same tap rules as every other strip listener, so at most one photo
                    // can be added.
                    adapter.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == statusList.size() - 1) {
                                if (statusList.size() < 2) {
                                    if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                        showAttachmentDialog();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(getActivity(), "You can't add more images", Toast.LENGTH_SHORT);
                                    TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                                    v.setTextColor(Color.WHITE);
                                    toast.show();
                                }
                            } else {

                                photoClicked(statusList.get(position));

                            }
                        }
                    });
                    adapter.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (position != statusList.size() - 1) {
                                OpenDialog("Delete", position,statusList);
                            } else {
                                Toast.makeText(getActivity(), "You can't delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                String s = e.getLocalizedMessage();
                alert("Unable to save Doctor's information");
            }

        }
        // Clear resets the text fields, the city spinner and the gender radio group to their
        // starting values.
        if (v.getId() == R.id.clse) {

            ed_doc_name.setText("");
            ed_doc_email.setText("");
            ed_doc_phone_num.setText("");
            ed_doc_address.setText("");
            ed_doc_cnic_num.setText("");
            ed_doc_desig.setText("");
            ed_doc_qualification.setText("");
            ed_docs_speciality.setText("");
            city.setSelection(0);
            group.check(R.id.male);
            genderSelection = "male";
        }
    }

    /**
     * Shows a long toast. It is used for validation messages and save failures.
     */
    public void alert(String mess) {
        Toast toast = Toast.makeText(getActivity(), mess, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Returns false for null or empty input. Otherwise it returns whether the whole text matches
     * the platform's EMAIL_ADDRESS pattern; matches() needs a full match, so trailing text after
     * an address fails.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Shows the chooser dialog and wires only its camera button. The capture uses request code 0,
     * which is handled in onActivityResult.
     */
    public void showAttachmentDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_chooser, null);
        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        addImageDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null));
        addImageDialog.show();
        ImageButton cameraButton = (ImageButton) addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser closes first, so if creating the file fails, only the toast remains
                // and no camera app starts.
                addImageDialog.dismiss();

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Log.i("Test", "IOException");
                    alert("Unable to create image file");
                    return;
                }
                // Builds a content URI through the "<package>.provider" FileProvider authority.
                // The camera app writes the full-size image into photoFile. If createImageFile
                // throws, the capture is not started.
                Uri photoURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);

                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile));

                // Grants read and write access on the content URI to each activity that can handle
                // the capture intent, so whichever camera app runs can write into photoFile.
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }


                // Request code 0 routes the result to the camera branch of onActivityResult. The
                // image is read back from photoFile, not from the returned intent.
                startActivityForResult(cameraIntent, 0);


            }
        });

    }

    /**
     * Creates an empty, uniquely named .jpg in the shared Pictures directory. The prefix "JPEG_"
     * plus the yyyyMMdd_HHmmss capture time plus "_" is followed by a unique part that
     * createTempFile adds before ".jpg". It throws IOException when the file can't be created, and
     * the camera handler turns that into a toast.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */

        );
        return image;
    }

    /**
     * Builds a new viewer, finds the tapped item's index by identity (==) so it matches that exact
     * object in statusList, and shows it. generatePhotoDetail must run first, because showImage
     * writes into the views it creates.
     */
    private void photoClicked(ImgView status) {
        generatePhotoDetail();
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i) == status) {
                currentPosition = i;
            }
        }
        showImage(status, currentPosition);
    }

    /**
     * Shows the 1-based position and the size of statusList, loads the image from its stored path
     * with Glide, and shows the dialog. For example, photoPosition 0 is displayed as "1". The
     * touch listener goes on the content view so swipes over it reach onTouch.
     */
    private void showImage(ImgView photo, int photoPosition) {
        txtCurrentPosition.setText(String.valueOf(photoPosition + 1));
        txtPhotosTotal.setText(String.valueOf(statusList.size()));
        if (photo.getImg_name_str().length() > 0) {
            Glide.with(getActivity()).load(photo.getImg_name_uri()).fitCenter().into(imgPhoto);
        } else {
            Glide.with(getActivity()).load(photo.getImg_name_uri()).fitCenter().into(imgPhoto);
        }

        viewDialog.setOnTouchListener(this);
        builder.setContentView(viewDialog);
        builder.show();
    }

    /**
     * Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener, so the
     * matching ACTION_UP is delivered. Other actions return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dx = event.getX();
                dy = event.getY();
                return true;
            }

            case MotionEvent.ACTION_UP: {
                ux = event.getX();
                uy = event.getY();
                // dX and dY are taken as down minus up, so a finger moving right gives a negative
                // dX. Horizontal travel must be larger than vertical travel; vertical or short
                // gestures fall through and return false.
                float dX = dx - ux;
                float dY = dy - uy;
                // A horizontal swipe longer than MIN_DISTANCE toward the right (dX < 0) moves to
                // the previous image, wrapping from the first to the last. For example, down at x
                // 300 and up at x 450 gives dX of −150, which is past 100, so this branch runs if
                // vertical travel is smaller.
                if (Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > MIN_DISTANCE && dX < 0) {
                    if (currentPosition == 0) {
                        currentPosition = statusList.size() - 1;
                    } else {
                        currentPosition -= 1;
                    }
                    showImage(statusList.get(currentPosition), currentPosition);
                    return true;
                }
                // A horizontal swipe longer than MIN_DISTANCE pixels toward the left (dX > 0)
                // moves to the next image, wrapping from the last to the first.
                if (Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > MIN_DISTANCE && dX > 0) {

                    if (currentPosition == statusList.size() - 1) {
                        currentPosition = 0;
                    } else {
                        currentPosition += 1;
                    }
                    showImage(statusList.get(currentPosition), currentPosition);
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Inflates a fresh photo_detail view and a dialog with no title and a transparent window
     * background. Both are stored in the fields that showImage and onTouch share, and each tap on
     * a photo replaces the previous pair.
     */
    private void generatePhotoDetail() {
        viewDialog = View.inflate(getContext(), R.layout.photo_detail, null);
        imgPhoto = (ImageView) viewDialog.findViewById(R.id.img_photo_gallery_detail);
        txtCurrentPosition = (TextView) viewDialog.findViewById(R.id.txt_photo_current_position);
        txtPhotosTotal = (TextView) viewDialog.findViewById(R.id.txt_photo_total);
        builder = new Dialog(getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Asks before removing the photo at Position from status. The button handlers are attached in
     * onShow through getButton, which replaces the default click handling, so the dialog closes
     * only through the explicit dismiss calls.
     */
    public void OpenDialog(String Title, final int Position, final List<ImgView> status) {


        final android.app.AlertDialog alertDialog;
        LayoutInflater inflater = getActivity().getLayoutInflater();

        alertDialog = new android.app.AlertDialog.Builder(getActivity()).setTitle(Title)
                .setMessage("Are you sure you want to delete this image")
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton("Cancel", null).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks again that Position is not the trailing placeholder. For a photo
                        // it deletes the image row keyed by employee id, stored path and "No",
                        // removes the item, and refreshes the strip through the adapter field.
                        // status must be the list behind that adapter, and each caller here passes
                        // statusList.
                        if (Position != status.size() - 1) {
                            db.open();
                            if (status.get(Position).getImg_name_str().length() > 0) {
                                db.deleteDummyImg(sharedpreferences.getString("empid", ""), status.get(Position).getImg_name_uri(), "No");
                            } else {
                                db.deleteDummyImg(sharedpreferences.getString("empid", ""),status.get(Position).getImg_name_uri(),"No");
                            }
                            db.close();
                            status.remove(Position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();

                        } else {
                            Toast toast = Toast.makeText(getActivity(), "Not allowed to delete this", Toast.LENGTH_SHORT);
                            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                            v.setTextColor(Color.WHITE);
                            toast.show();
                            dialog.dismiss();
                        }


                    }
                });
                Button button1 = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }


    /**
     * Returns the current capture target. It is null until a capture has been started or restored
     * from saved state.
     */
    public File getImagePath() {
        return photoFile;
    }

    /**
     * Camera results arrive with request code 0. Any result other than RESULT_OK leaves statusList
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {

                    // Reads photoFile, which was set before the camera launched. It is saved and
                    // restored across recreation of the fragment.
                    mainfile = getImagePath();
                    String mainFilePath = mainfile.getAbsolutePath();
                    String mainImg = mainFilePath.substring(mainFilePath.lastIndexOf("/") + 1);
                    // Removes the trailing "+" item before compression starts. onSuccess adds the
                    // new image and then a fresh "+" item. If compression fails, onError restores
                    // the "+" item only.
                    statusList.remove(statusList.size() - 1);
                    // Compresses the captured file into the shared Pictures directory. The
                    // listener's callbacks then update the strip.
                    final Luban luban = Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                    luban.putGear(3).launch(new OnCompressListener() {
                        @Override
                        public void onStart() {


                        }

                        @Override
                        public void onSuccess(File file) {
                            // Puts the compressed copy at the original path: the original is
                            // deleted, and only if that delete succeeds is the compressed file
                            // renamed onto it. If the delete fails, mainfile still points at the
                            // uncompressed original, and that is what gets recorded.
                            try {
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }

                                }
                            } catch (Exception e) {
                                String l = e.getLocalizedMessage();
                            }
                            // Records the photo under the employee id with the flags "No" and
                            // "true". OpenDialog deletes it later by the same employee id, path
                            // and "No".
                            db.open();
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "true");
                            db.close();
                            // Keeps the text after the last "/", so ".../Pictures/JPEG_x_1.jpg"
                            // becomes "JPEG_x_1.jpg". formDoc later stores this name.
                            mainImgPaths = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                            ImgView s = new ImgView(mainImgPaths, mainfile.getAbsolutePath(), mainfile);
                            // Adds the photo and then a new placeholder, which restores the
                            // [photo, +] shape the tap rules expect.
                            statusList.add(s);
                            statusList.add(new ImgView("+", null, null));
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(Throwable e) {
                          e.printStackTrace();
                            // On failure only the placeholder comes back, so the strip is as it
                            // was before the capture and no image row is written.
                            statusList.add(new ImgView("+", null, null));
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                break;

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri alphaData = data.getData();
                    statusList.remove(statusList.size() - 1);
                     db.open();
                        db.close();
                    adapter.notifyDataSetChanged();

                }
                break;
        }
    }

    public void Frag_NewDoc() {
    }
}
