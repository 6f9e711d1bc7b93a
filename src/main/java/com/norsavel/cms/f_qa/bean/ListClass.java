package com.norsavel.cms.f_qa.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One element of a checklist item's item_data array: a choice of an S item (["Yes","No"]) or an
 * item id of an F formula ([3,4]). Gson reads the bare string or number into value, keeping the
 * text as written (3 stays "3"). toString gives that text, which the adapters show, store and match
 * against item ids.
 */
@JsonAdapter(ListClass.Adapter.class)
public class ListClass {
    private String value;

    @Override
    public String toString() {
        return value;
    }

    /**
     * Reads and writes a ListClass as a plain JSON string (numbers and booleans are read as their
     * text).
     */
    public static class Adapter extends TypeAdapter<ListClass> {
        @Override
        public void write(JsonWriter out, ListClass listClass) throws IOException {
            if (listClass == null) {
                out.nullValue();
            } else {
                out.value(listClass.value);
            }
        }

        @Override
        public ListClass read(JsonReader in) throws IOException {
            ListClass listClass = new ListClass();
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
            } else if (token == JsonToken.BOOLEAN) {
                listClass.value = String.valueOf(in.nextBoolean());
            } else {
                // nextString also returns a number as the text it was written with.
                listClass.value = in.nextString();
            }
            return listClass;
        }
    }
}
