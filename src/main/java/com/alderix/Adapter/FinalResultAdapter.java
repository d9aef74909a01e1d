/*
 * Binds each FinalResultModel of the list to one row_final_result row, filling its four text
 * views. The right answer and the user's answer get fixed labels, and the question and description
 * are shown as stored.
 */
package com.alderix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alderix.Model.FinalResultModel;
import com.alderix.R;

import java.util.List;

/**
 * One row a stored answer: the question, the right answer, the user's answer and the description.
 */
public class FinalResultAdapter extends ArrayAdapter<FinalResultModel> {

    public FinalResultAdapter(Context context, List<FinalResultModel> list) {
        super(context, R.layout.row_final_result, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view supplies no recycled one. Every field is then
        // overwritten, so a reused row never keeps the texts of an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_final_result, parent, false);
        }
        // A null answer prints as "Right answer: null", because string concatenation writes null
        // out. A null question or description just shows empty.
        FinalResultModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvQuestion)).setText(model.getQuestion());
        ((TextView) convertView.findViewById(R.id.tvAnswer)).setText("Right answer: " + model.getAnswer());
        ((TextView) convertView.findViewById(R.id.tvUserAnswer)).setText("Your answer: " + model.getUserAnswer());
        ((TextView) convertView.findViewById(R.id.tvDescription)).setText(model.getAnswerDescription());
        return convertView;
    }
}
