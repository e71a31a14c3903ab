/*
 * Static helpers shared across the app. One loads the Poetsen font from assets, and the other
 * reads a value from the default SharedPreferences using a getter picked by a short type code.
 */
package com.dravinex.voice.commande.siri.commun;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class Commun {

	/////////////////////////////////////////////// Construction des Fonts //////////////////////////
	public static Typeface getFace(Context context) {
		// A new Typeface is created from the asset on every call and is not cached.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/poetsen/Poetsen.ttf");
		return typeface;
	} // fin de construction des Fonts

	///////////////////////// Retourne la valeur d'une sPréférence //////////////////////////
	public static Object getPreferenceValue(Context context, String cle, String typeVal){

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Type codes: "s" is a string defaulting to empty, "si" a string defaulting to "0", "i" an
		// int, "b" a boolean, "f" a float and "l" a long. Any other code returns null. For
		// example, "i" with a missing key returns Integer 0.
		if(typeVal.equals("s"))
			return sharedPrefs.getString(cle, "");
		if(typeVal.equals("si"))
			return sharedPrefs.getString(cle, "0");
		else if(typeVal.equals("i"))
			return sharedPrefs.getInt(cle, 0);
		else if(typeVal.equals("b"))
			return sharedPrefs.getBoolean(cle, false);
		else if(typeVal.equals("f"))
			return sharedPrefs.getFloat(cle, 0);
		else if(typeVal.equals("l"))
			return sharedPrefs.getLong(cle, 0);

		return null;

	}// fin de getPreferenceValue

}// fin de Commun
