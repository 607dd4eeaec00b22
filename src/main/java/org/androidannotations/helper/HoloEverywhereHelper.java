/*
 * Decides whether the annotated component inherits from any class whose qualified name starts with
 * "org.holoeverywhere". It walks the superclass chain using the annotation-processing type model.
 */
package org.androidannotations.helper;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.TypeMirror;

import org.androidannotations.holder.EComponentHolder;

public class HoloEverywhereHelper {

	private EComponentHolder holder;

	public HoloEverywhereHelper(EComponentHolder holder) {
		this.holder = holder;
	}

	public boolean usesHoloEverywhere() {
		TypeElement superType = holder.getAnnotatedElement();
		// The annotated class itself is not tested; the walk starts at its direct superclass and
		// ends when getSuperclass returns NoType.
		while (true) {

			TypeMirror superClass = superType.getSuperclass();
			if (superClass instanceof NoType) {
				return false;
			}
			superType = (TypeElement) ((DeclaredType) superClass).asElement();
			if (isHoloEverywhere(superType)) {
				return true;
			}
		}
	}

	private boolean isHoloEverywhere(TypeElement type) {
		String qualifiedName = type.getQualifiedName().toString();
		// A plain text prefix test, so "org.holoeverywhereX.Foo" also matches.
		boolean result = qualifiedName.startsWith("org.holoeverywhere");
		return result;
	}

}
