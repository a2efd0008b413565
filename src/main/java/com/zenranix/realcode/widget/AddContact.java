/*
 * Builds a contacts insert intent prefilled with name, company and one phone number, then starts
 * it from the stored context. addContact adds the fax as a secondary work-fax number, while
 * addContactMeCard adds an e-mail instead.
 */
package com.zenranix.realcode.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the contacts app's new-contact screen with the given fields filled in.
 */
public class AddContact {

    private Context mContext;

    public AddContact(Context context) {
        mContext = context;
    }

    public void addContact(String name, String tel, String fax, String company) {
        Intent intent = newInsertIntent(name, company, tel);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, fax);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
        mContext.startActivity(intent);
    }

    public void addContactMeCard(String name, String company, String phone, String email) {
        Intent intent = newInsertIntent(name, company, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        mContext.startActivity(intent);
    }

    private Intent newInsertIntent(String name, String company, String phone) {
        // The RawContacts content type makes the insert action open the new-contact editor. The
        // extras only prefill that form, so nothing is saved until the user confirms it there.
        return new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone);
    }
}
