/*
 * Builds a survey form in which each row shows a question and a spinner of its possible answers,
 * and collects the chosen answers as QuestionAndAnswerJson records. Each bind parses the
 * question's answer options from JSON with Gson and puts a Select Answer placeholder at index 0.
 * On a row's first bind it appends both the option list and a fresh answer record to two
 * adapter-wide lists; a later bind replaces the option list and keeps the record. The spinner
 * listener later looks up both lists by the row's position, so entries line up with rows only
 * while positions are first bound in order from 0. An option of type t opens a dialog for
 * free text, and getQuestionAndAnswerJsons hands the collected records to the caller.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.QuestionAndAnswerJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.SurveyForm.Adapter.CustomAdapter;
import com.application.bmc.nawanlab.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.HomeViewHolder> {
    private List<SurveyQuestion> filePath;
    private int rowLayout;
    private Activity context;


    /**
     * One answer record per row, read back by row position when an answer is picked.
     */
    private List<QuestionAndAnswerJson> questionAndAnswerJsons;
    Gson gson;
    Type collectionType;
    List<SurveyAnswers> datas;
    /**
     * Option lists in bind order, each with the placeholder at index 0; indexed first by row
     * position and then by spinner position.
     */
    List<List<SurveyAnswers>> datasAdapter;
    CustomAdapter adp;
    OnItemClickListener onItemClickListener;

    public QuestionsAdapter(Activity context, List<SurveyQuestion> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_question;
        this.context = context;
        this.questionAndAnswerJsons = new ArrayList<>();
        this.datasAdapter=new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);

        void onItemClick(View view, int position);

        void onUpdateClick(View view, int position);
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new HomeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int positions) {
        // Starts with only the question id; the answer id and text are filled in only when a real
        // option is chosen.
        final QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
        questionAndAnswerJson.setQuestionId(filePath.get(positions).getQuestionId());
        holder.textView.setText(filePath.get(positions).getQuestion());
        gson = new Gson();
        //Type of the answer list stored as JSON
        collectionType = new TypeToken<List<SurveyAnswers>>() {
        }.getType();
        //convert from String to List<SurveyAnswers>
        datas = gson.fromJson(filePath.get(positions).getAnswer(), collectionType);

        SurveyAnswers answersS = new SurveyAnswers();
        answersS.setAnswer("Select Answer");
        answersS.setType("A");
        // The placeholder has type A, so it never opens the dialog, and index 0 is skipped below.
        // For example, options Yes and No become Select Answer, Yes, No, and picking No gives
        // spinner position 2.
        datas.add(0, answersS);
        if (positions < datasAdapter.size()) {
            datasAdapter.set(positions, datas);
        } else {
            datasAdapter.add(datas);
        }

        // ArrayAdapter shows each SurveyAnswers through its toString.
        final ArrayAdapter<SurveyAnswers> answers = new ArrayAdapter<SurveyAnswers>(context, android.R.layout.simple_dropdown_item_1line, datas);
        holder.answers.setPrompt("Select Opportunity");
        holder.answers.setAdapter(answers);
        holder.answers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int positiont, long l) {
                try {

                    // Type t, in any letter case, asks for free text: the record gets the option's
                    // answer id and the typed text instead of the option label.
                    if (datasAdapter.get(positions).get(positiont).getType().equalsIgnoreCase("t")) {
                        final View views = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Other");
                        builder.setView(views);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditText editText = (EditText) views.findViewById(R.id.editText);
                                // Empty input leaves the record as it was; the record is fetched
                                // from the shared list by row position.
                                if (editText.getText().length() != 0 && !editText.getText().equals("")) {
                                    QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(positions);
                                    questionAndAnswerJson.setAnswerId(datasAdapter.get(positions).get(positiont).getAnswerId());
                                    questionAndAnswerJson.setText(editText.getText().toString());
                                }

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // On dismiss, hides the soft keyboard from whatever view in the activity
                        // holds focus, so it does not stay open after typing in the dialog.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                View focus = context.getCurrentFocus();
                                if (focus != null) {
                                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        });


                    } else if (positiont != 0) {
                        // Any option other than index 0 stores its answer id, with its label as
                        // the text.
                        QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get(positions);
                        questionAndAnswerJson.setAnswerId(datasAdapter.get(positions).get(positiont).getAnswerId());
                        questionAndAnswerJson.setText(datasAdapter.get(positions).get(positiont).getAnswer());
                    }
                } catch (Exception e) {
                    // Any failure, such as a position with no entry in the shared lists, is shown
                    // as a toast instead of ending the app.
                    e.getLocalizedMessage();
                    Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Appended after the listener is set, so the record's index matches the row position only
        // if earlier positions were appended first.
        if (positions >= questionAndAnswerJsons.size()) {
            questionAndAnswerJsons.add(questionAndAnswerJson);
        }

    }


    @Override
    public int getItemCount() {
        return filePath.size();
    }

    //This will fetch all CheckBox Clicked or Selected questions
    public List<SurveyQuestion> getCheckedList() {
        // Check flags come from the SurveyQuestion objects themselves, since this adapter never
        // sets them. The result keeps list order and is empty when none are flagged.
        notifyDataSetChanged();
        List<SurveyQuestion> items = new ArrayList<>();

        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).isCheckSelection()) {
                items.add(filePath.get(i));

            }
        }

        return items;
    }

    public List<QuestionAndAnswerJson> getQuestionAndAnswerJsons() {
        // Returns the live list, not a copy; a row's first bind appends to this same list.
        notifyDataSetChanged();
        return questionAndAnswerJsons;
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button delete, update;
        TextView textView;
        Spinner answers;
        CheckBox checkBox;
        LinearLayout linearlayout;
        View view;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            textView = (TextView) itemView.findViewById(R.id.questions);
            answers = (Spinner) itemView.findViewById(R.id.answers);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            v.getId();


        }
    }

    /**
     * Clears focus first, then hides the keyboard using the focused view's window token; does
     * nothing when no view in the activity has focus.
     */
    public void hideKeyboard() {
        View focus = context.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard 100 ms after the call, once the current event has been handled, using the
     * given view's window token; it is static, so it needs no adapter instance.
     */
    public static void closeInput(final View caller) {
        caller.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) caller.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(caller.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

}
