/*
 * Fills annotated fields of an Activity with views from its layout. For each field carrying
 * InterfaceElement, bindElements looks up the view by the annotation's id with findViewById and
 * assigns it reflectively, so it is only useful after the Activity's content view is set.
 */
package com.lanmetro.util.viewbinder;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ElementBinder {
	
	public static void bindElements(Object obj) {
		
		Log.d("ElementBinder.bindElements", "Entered method.");
		
		if (obj != null) {
			// Null and non-Activity objects are ignored without logging.
			if (obj instanceof Activity) {
				
				// Get all fields
				Class targetClass = obj.getClass();
				// Only fields declared on the runtime class itself are seen; inherited fields are
				// skipped.
				Field[] fields = targetClass.getDeclaredFields();
				
				if (fields.length == 0) {
					return;
				}
				
				// process each field
				for (Field field : fields) {
					
					Log.d("ElementBinder.bindElements", "Field name is " + field.getName());
					
					boolean isAccessible = field.isAccessible();
					if (!isAccessible) {
						// allow modify private field
						field.setAccessible(true);
					}
					
					// Try to get annotation
					InterfaceElement ie = field.getAnnotation(InterfaceElement.class);
					
					if (ie != null) {
					
						// view id in layout resource
						int viewId = ie.id();
						
						Log.d("ElementBinder.bindElements", "Resource id is " + viewId);
						
						// A missing id yields null, which is still assigned.
						View view = ((Activity)obj).findViewById(viewId);
						
						Log.d("ElementBinder.bindElements", String.valueOf(view));
						
						// assign the view to the field
						try {
							// Failures, such as a field type incompatible with the view, are
							// logged and the loop continues.
							field.set(obj, view);
						} catch (IllegalAccessException ex) {
							Log.e("ElementBinder.bindElements", ex.getMessage());
						} catch (IllegalArgumentException ex) {
							Log.e("ElementBinder.bindElements", ex.getMessage());
						}
					}
					
					// restore the accessible state
					if (!isAccessible) {
						field.setAccessible(false);
					}
				}
			}
		}
	}
}
