/*
 * Lets the user record one survey against a doctor and store it in the local database.
 * onCreateView calls db.delSurveyCalExe(), fills the form and doctor spinners from the database
 * and wires the save button. Choosing a form arms the question picker. Confirming the picker
 * builds one card per checked question, each with an answer spinner, plus a matching list of
 * QuestionAndAnswerJson entries indexed by each spinner's tag, which the answer listeners fill in.
 * onClick checks the selections and that every question has an answer, serialises the answers to
 * JSON, inserts a SurveyDataSendingJson row and resets the screen.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.CustomerContactMultiPlannedAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.QuestionsAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.QuestionAndAnswerJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Frag_Survey extends Fragment implements View.OnClickListener {
    FloatingActionButton button;
    Database db;
    Spinner sector,doc;
    ConnectionDetector cd;
    EditText desc;
    TextView question_multi;
    /**
     * segList holds form names and segList1 the matching form ids; both start with the "Form Type"
     * placeholder, so an index in either list equals a position in the sector spinner.
     */
    List<String> segList = new ArrayList<>();
    List<String> segList1 = new ArrayList<>();
    /**
     * These four lists run in parallel with the doc spinner, and index 0 is the "Select Doctor"
     * placeholder in each; only docname is shown, while docId supplies the customer id on save.
     */
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    View rootView;
    String employeeid,executionDateTime,date;
    String description,formname;
    Type collectionType;
    String sectors, docdetail;
    String callnotes;
    SharedPreferences sharedpreferences;
    private int year;
    private int month;
    private int day;
    /**
     * Replaced on every successful save by a new list holding just that survey.
     */
    public static ArrayList<SurveyDataSendingJson> SurveyDataJsonToSends;
    Gson gson;
    QuestionsAdapter questionsAdapter;
    /**
     * One entry per question card, in card order, so spinner tag i addresses entry i; it is null
     * until questions are picked and again after a form change or a save, which onClick reports as
     * "Provide Questions".
     */
    private List<QuestionAndAnswerJson> questionAndAnswerJsons;
    LinearLayout parentLinearLayout;
    /**
     * Loop counter of creatingSurvay kept as a field; each spinner copies its own index into its
     * tag, because this value has moved on by the time a listener runs.
     */
    int i;
    /**
     * Answer options per built question, each with the "Select Answer" placeholder at index 0.
     */
    List<List<SurveyAnswers>> datasAdapter;
    CustomerContactMultiPlannedAdapter pdfFileAdapter;
    List<SurveyQuestion> docArr;
    String texttoShow;



    /**
     * setHasOptionsMenu(true) lets this fragment take part in the host's options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        setHasOptionsMenu(true);
    }

    public static Frag_Survey newInstance(String param1, String param2) {
        Frag_Survey fragment = new Frag_Survey();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void Frag_Survay() {

    }

    /**
     * The views and db must be set up before filldropdowns runs, because FillForm, FillQuestions
     * and FillDoctors all use them; the save button is wired last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_survey, container, false);
        parentLinearLayout = (LinearLayout) rootView.findViewById(R.id.parentLinear);
        sector = (Spinner) rootView.findViewById(R.id.sector);
        doc = (Spinner) rootView.findViewById(R.id.doc);
        question_multi = (TextView) rootView.findViewById(R.id.question_multi);
        desc = (EditText) rootView.findViewById(R.id.desc);
        db = new Database(getActivity());
        db.open();
        db.delSurveyCalExe();
        db.close();

        cd = new ConnectionDetector(getActivity());
        gson = new Gson();
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        filldropdowns();

        button = (FloatingActionButton) rootView.findViewById(R.id.button);
        button.setOnClickListener(this);


        return rootView;
    }

    /**
     * FillQuestions installs a click handler that does nothing, so tapping the question text
     * before a form is chosen has no effect; FillQuestionsWithId replaces it once a form is
     * picked.
     */
    public void filldropdowns() {
        FillForm();
        FillQuestions();
        FillDoctors();
    }




    /**
     * Loads every survey form, sorts them by name and keeps only those whose date range includes
     * today, then fills the sector spinner from what is left.
     */
    private void FillForm() {
        sector.setEnabled(true);
        segList = new ArrayList<String>();
        segList1 = new ArrayList<String>();
        db.open();
        List<SurveyForm> getseg = db.getAllSurveyForm();
        db.close();
        // Sorting happens before the filter and before the placeholder is inserted, so the
        // placeholder stays first whatever the names are.
        Collections.sort(getseg, new Comparator<SurveyForm>() { public int compare(SurveyForm f1, SurveyForm f2) { return ComparatorForSampleDetails.compare(f1.getFormName(), f2.getFormName()); } });
        if (getseg.size() != 0) {
            if (getseg != null) {
                // Stored dates use a two-digit year; today is formatted and parsed back with the
                // same pattern to drop the time of day, so the comparison is by whole days.
                SimpleDateFormat date_format = new SimpleDateFormat("MM/dd/yy");
                Calendar cal = Calendar.getInstance();
                for (int i = 0; i < getseg.size(); i++) {
                    try {
                        // A form whose dates fail to parse is skipped on its own, since the catch
                        // is inside the loop; for example, a form running from the 5th to the 20th
                        // is kept on the 20th, because current_date.after(end_date) is false that
                        // day.
                        Date start_date = date_format.parse(String.valueOf(getseg.get(i).getStartDate()));
                        Date end_date = date_format.parse(String.valueOf(getseg.get(i).getEndDate()));
                        Date current_date = date_format.parse(date_format.format(cal.getTime()));
                        // A form counts as current when today falls on or between its start and
                        // end dates.
                        if ((!current_date.before(start_date) && !current_date.after(end_date))
                                || ((current_date.equals(start_date)) && current_date.equals(end_date))) {
                            segList.add(getseg.get(i).getFormName());
                            segList1.add(getseg.get(i).getId());

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Inserting at index 0 in both lists after filtering keeps names and ids aligned with
        // spinner positions.
        segList.add(0, "Form Type");
        segList1.add(0, "Form Type");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, segList);
        sector.setPrompt("Select Form");
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sector.setAdapter(dataAdapter);
        sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Picking a real form clears the old cards and answers before arming the
                    // picker with that form's id; going back to the placeholder only detaches the
                    // picker's click handler.
                    if (pos != 0) {
                        parentLinearLayout.removeAllViews();
                        questionAndAnswerJsons = null;
                        FillQuestionsWithId(segList1.get(pos));
                    } else {
                        question_multi.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void FillQuestions() {
        texttoShow = "Select Question";
        question_multi.setText(texttoShow);
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * formId is captured by the handler, and the questions are read from the database on each tap,
     * so the dialog shows whatever is stored for that form at that moment.
     */
    private void FillQuestionsWithId(final String formId) {
        texttoShow = "Select Question";
        question_multi.setText(texttoShow);
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder;
                final View promptsView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.dialog_multi_check, null);

                db.open();
                List<SurveyQuestion> Questions = db.getAllSurveyQuestionWithId(formId);
                db.close();

                RecyclerView listRecyclerView = (RecyclerView) promptsView
                        .findViewById(R.id.list_multiselect);
                listRecyclerView.setNestedScrollingEnabled(false);
                listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                pdfFileAdapter = new CustomerContactMultiPlannedAdapter(getActivity(),
                        Questions);
                listRecyclerView.setAdapter(pdfFileAdapter);


                alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                alertDialogBuilder.setTitle("Select Question");
                alertDialogBuilder.setView(promptsView);

                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The list checked in the adapter replaces any earlier selection,
                                // and creatingSurvay rebuilds every card from it, discarding
                                // answers already given.
                                docArr = new ArrayList<>();
                                docArr = pdfFileAdapter.getCheckedList();



                                creatingSurvay(docArr);
                                texttoShow = "";
                               question_multi.setText("Select Question");
                                dialog.dismiss();
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        });
    }

    /**
     * Each doctor row is read by index: element 0 is the code, 0 and 1 together form the label
     * "code-name", element 2 is the id and element 4 goes to docadd, so a row needs at least five
     * elements.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        db.open();

        // The database is closed right after the query, and everything afterwards works on the
        // in-memory lists.
        List<List<String>> doctors = db.getAllDoctorsOfEmployee();
        db.close();
        for (int z = 0; z < doctors.size(); z++) {
            List<String> f = doctors.get(z);
            docname.add(f.get(0)+"-"+f.get(1));
            doccode.add(f.get(0));
            docadd.add(f.get(4));
            docId.add(f.get(2));
        }


        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);

        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(dataAdapter1);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * The checks run in order (form, doctor, questions present, every question answered), and the
     * first one that fails shows a toast and stops the save.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            try {
                if (sector.getSelectedItemPosition() == 0) {
                    alert("Provide Survey Type");
                } else if (doc.getSelectedItemPosition() == 0) {
                    alert("Provide Doctor");
                } else if (questionAndAnswerJsons==null || questionAndAnswerJsons.size() ==0 ) {
                    alert("Provide Questions");
                } else {

                    // Any entry whose answer id is still null stops the save; that covers the
                    // placeholder pick and an "other" answer left empty.
                    for (int i = 0; i < questionAndAnswerJsons.size(); i++) {
                        if (questionAndAnswerJsons.get(i).getAnswerId() == null) {
                            alert("Provide Answers");
                            return;
                        }
                    }


                    // The explicit TypeToken gives Gson the element type of the list when it
                    // serialises it.
                    collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                    }.getType();
                    String QuestionAnswer = gson.toJson(questionAndAnswerJsons, collectionType);


                    sectors = segList1.get(sector.getSelectedItemPosition())
                            .toString();
                    // The placeholder is mapped to "-1", which the check further down rejects with
                    // its own toast.
                    sectors = (sectors.equals("Form Type")) ? "-1" : segList1
                            .get(sector.getSelectedItemPosition())
                            .toString();
                    employeeid = sharedpreferences.getString("empid", "");
                    docdetail = docId.get(doc.getSelectedItemPosition())
                            .toString();
                    docdetail = (docdetail.equals("Select Doctor")) ? "-1"
                            : docId.get(doc.getSelectedItemPosition())
                            .toString();
                    description = desc.getText().toString();
                    // An empty description is stored as "0".
                    description = (description.equals("")) ? "0" : desc
                            .getText().toString();

                    // The form name comes from segList at the same position whose id was taken
                    // from segList1.
                    formname = segList.get(sector.getSelectedItemPosition())
                            .toString();
                    formname = (formname.equals("Form Type")) ? "-1"
                            : segList.get(sector.getSelectedItemPosition())
                            .toString();




                    if (sectors.contentEquals("-1")) {
                        Toast.makeText(getActivity(), "Select Form Type", Toast.LENGTH_SHORT).show();
                    } else if (docdetail.contentEquals("-1")) {
                        Toast.makeText(getActivity(), "Select Doctor", Toast.LENGTH_SHORT).show();
                    }  else {
                        // The execution date uses a four-digit year, unlike the two-digit pattern
                        // used to read form dates in FillForm.
                        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                        Calendar c = Calendar.getInstance();
                        executionDateTime = df.format(c.getTime());
                        SurveyDataSendingJson SurveyDataJson = new SurveyDataSendingJson();
                        SurveyDataJson.setFormid(sectors);
                        SurveyDataJson.setCustId(docdetail);
                        SurveyDataJson.setCustName("");
                        SurveyDataJson.setEmpId(employeeid);
                        SurveyDataJson.setSurveyName(formname);
                        SurveyDataJson.setDescription(description);
                        SurveyDataJson.setSurveyDateTime(executionDateTime);
                        // Questions holds the answer list already serialised to a JSON string, so
                        // it is stored as one field.
                        SurveyDataJson.setQuestions(QuestionAnswer);
                        // The row is stored with status "UnExecuted" and IsSurvey "Yes".
                        SurveyDataJson.setIsSend("UnExecuted");
                        SurveyDataJson.setIsSurvey("Yes");
                        db.open();
                        db.insertSurvey(SurveyDataJson);
                        db.close();
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        // After this line the static list holds only the survey just saved.
                        SurveyDataJsonToSends = new ArrayList<SurveyDataSendingJson>();
                        SurveyDataJsonToSends.add(SurveyDataJson);
                        gson.toJson(SurveyDataJsonToSends, collectionType);
                        Toast.makeText(getActivity(), "Survey save successfully", Toast.LENGTH_SHORT).show();

                        // Resetting after a successful save means the next survey starts from the
                        // placeholders with no questions.
                        initializingViews();

                    }

                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Uses a long toast, while the messages shown directly in onClick use short ones.
     */
    public void alert(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds the question area from scratch: for each question it adds a vertical card holding
     * the question text above a horizontal row with an answer spinner, and appends a matching
     * QuestionAndAnswerJson whose answer id starts out unset.
     */
    public void creatingSurvay(List<SurveyQuestion> docArr) {
        questionAndAnswerJsons = new ArrayList<QuestionAndAnswerJson>();
        datasAdapter = new ArrayList<>();

        parentLinearLayout.removeAllViews();
        LinearLayout.LayoutParams lp;
        // The loop runs on the field i, so each spinner stores its own index in its tag (setTag)
        // for its listener to use later.
        for (i = 0; i < docArr.size(); i++) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);

            LinearLayout rowTwo = new LinearLayout(getActivity());
            rowTwo.setOrientation(LinearLayout.VERTICAL);
            rowTwo.setBackgroundResource(R.drawable.edtstyle2);
            rowTwo.setPadding(5, 5, 5, 5);
            rowTwo.setLayoutParams(lp);


//Creating textview for question
            final TextView question = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParamsforquestion = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsforquestion.setMargins(20, 20, 10, 10);
            question.setLayoutParams(layoutParamsforquestion);
            question.setTextSize(18);
            question.setTextColor(getResources().getColor(R.color.white));
            question.setText(docArr.get(i).getQuestion());
            final QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
            questionAndAnswerJson.setQuestionId(docArr.get(i).getQuestionId());
// creation of answer type
            LinearLayout rowOne = new LinearLayout(getActivity());
            rowOne.setOrientation(LinearLayout.HORIZONTAL);
            // With a weight sum of 30 and the spinner's weight of 30, the spinner takes the full
            // width of its row.
            rowOne.setWeightSum(30);
            rowOne.setPadding(0, 10, 0, 0);
            rowOne.setLayoutParams(lp);


            gson = new Gson();
            collectionType = new TypeToken<List<SurveyAnswers>>() {
            }.getType();


            // The answer options come from the question's own JSON string, parsed as a list of
            // SurveyAnswers.
            final List<SurveyAnswers> datas = gson.fromJson(docArr.get(i).getAnswer(), collectionType);

            // The placeholder has type "A", so selecting it falls through to the pos == 0 branch
            // and clears the answer, and never opens the free-text dialog.
            SurveyAnswers datas1 = new SurveyAnswers();
            datas1.setAnswer("Select Answer");
            datas1.setType("A");
            datas.add(0, datas1);
            datasAdapter.add(datas);


            LinearLayout.LayoutParams layoutParamsforspinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 30);
            layoutParamsforspinner.setMargins(10, 2, 10, 10);
            final Spinner spinner = new Spinner(getActivity());
            spinner.setLayoutParams(layoutParamsforspinner);
            // The tag is the index of this question's entry in questionAndAnswerJsons, which the
            // listener reads back.
            spinner.setTag(i);

            // ArrayAdapter shows each SurveyAnswers through its toString.
            ArrayAdapter<SurveyAnswers> dataAdapter2 = new ArrayAdapter<SurveyAnswers>(getActivity(), R.layout.spinner_item, datas);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setPrompt("Select Opportunity");
            spinner.setAdapter(dataAdapter2);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int pos,
                                           long id) {
                    try {
                        // Options of type "t" (any case) open a free-text dialog, the placeholder
                        // clears the answer, and any other option records its answer id with text
                        // "NULL".
                        if (datas.get(pos).getType().equalsIgnoreCase("t")) {


                            AlertDialog.Builder alertDialogBuilder;
                            final View promptsView = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.dialog_answer, null);


                            alertDialogBuilder = new AlertDialog.Builder(
                                    getActivity());
                            alertDialogBuilder.setTitle("Other");
                            alertDialogBuilder.setView(promptsView);

                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            EditText editText = (EditText) promptsView
                                                    .findViewById(R.id.editText);
                                            // Empty input leaves the answer id null, so saving
                                            // later fails with "Provide Answers"; non-empty input
                                            // stores the option's id together with the typed text.
                                            if (editText.getText().length() == 0 || editText.getText().equals("")) {
                                                Toast.makeText(view.getContext(), "Fill the other field", Toast.LENGTH_SHORT).show();
                                                // The entry is looked up through the spinner's tag
                                                // and not the loop index, since the loop has
                                                // finished by the time this runs.
                                                QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                                                questionAndAnswerJson.setAnswerId(null);
                                            } else {


                                                QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                                                questionAndAnswerJson.setAnswerId(datas.get(pos).getAnswerId());
                                                questionAndAnswerJson.setText(editText.getText().toString());
                                            }


                                        }
                                    });
                            // The dialog has only an Ok button; if it is dismissed any other way,
                            // no handler runs and the entry keeps its previous state.
                            alertDialogBuilder.create();
                            alertDialogBuilder.show();
                        } else if (pos == 0) {
                            QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                            questionAndAnswerJson.setAnswerId(null);
                        } else {
                            QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                            questionAndAnswerJson.setAnswerId(datas.get(pos).getAnswerId());
                            questionAndAnswerJson.setText("NULL");
                        }


                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        Toast.makeText(getActivity(), e.getLocalizedMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // The spinner sits in rowOne, which goes under the question text inside the rowTwo
            // card.
            rowOne.addView(spinner);

            rowTwo.addView(question);
            rowTwo.addView(rowOne);

            // The entry is added in the same iteration as its spinner, so list order matches card
            // order and tag values.
            questionAndAnswerJsons.add(questionAndAnswerJson);
            parentLinearLayout.addView(rowTwo);
        }

    }

    /**
     * Returns both spinners to their placeholders and clears the description, the cards and the
     * answer list; the sector spinner's listener then sees position 0 and detaches the question
     * picker.
     */
    public void initializingViews() {
        sector.setSelection(0);
        doc.setSelection(0);
        desc.setText("");
        question_multi.setText("Select Question");
        parentLinearLayout.removeAllViews();
        questionAndAnswerJsons = null;
    }


    /**
     * Orders form names by String.compareTo, which compares UTF-16 code units, so capital letters
     * sort before lowercase ones.
     */
    private Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {
        public int compare(final String str1, final String str2) {

            // ascending order
            try {
                return str1.compareTo(str2);
            } catch (NumberFormatException nfe) {
                return str1.compareTo(str2);
            }
        }
    };
}
