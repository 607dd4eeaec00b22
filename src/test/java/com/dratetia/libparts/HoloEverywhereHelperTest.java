package com.dratetia.libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;
import org.androidannotations.helper.HoloEverywhereHelper;
import org.androidannotations.holder.EBeanHolder;
import org.androidannotations.process.ProcessHolder;
import org.junit.Test;

/** usesHoloEverywhere() walks the superclasses of a holder's class, as javac sees them. */
public class HoloEverywhereHelperTest {

    @Test
    public void findsHoloEverywhereAmongTheSuperclassesOnly() {
        List<JavaFileObject> sources = Arrays.asList(
                source("org.holoeverywhere.app.Activity", "package org.holoeverywhere.app; public class Activity {}"),
                source("a.Base", "package a; public class Base extends org.holoeverywhere.app.Activity {}"),
                source("a.Screen", "package a; public class Screen extends Base {}"),
                source("a.Plain", "package a; public class Plain extends java.util.ArrayList<String> {}"));
        Map<String, Boolean> uses = new HashMap<>();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // -proc:only runs the processors without generating class files.
        JavaCompiler.CompilationTask task = javac.getTask(null, null, null, Arrays.asList("-proc:only"), null, sources);
        task.setProcessors(Arrays.asList(new AbstractProcessor() {
            // Claiming "*" makes the processor run even though none of the sources carry
            // annotations.
            @Override public Set<String> getSupportedAnnotationTypes() { return Set.of("*"); }
            @Override public SourceVersion getSupportedSourceVersion() { return SourceVersion.latestSupported(); }
            @Override public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
                // The final round has no new elements, so the check runs only once, in the first
                // round.
                if (round.processingOver()) {
                    return false;
                }
                ProcessHolder processHolder = new ProcessHolder(processingEnv);
                for (String name : new String[] {"a.Screen", "a.Base", "org.holoeverywhere.app.Activity", "a.Plain"}) {
                    TypeElement type = processingEnv.getElementUtils().getTypeElement(name);
                    try {
                        // Each holder is built for the named type. usesHoloEverywhere() is the
                        // only result the test checks.
                        uses.put(name, new HoloEverywhereHelper(new EBeanHolder(processHolder, type)).usesHoloEverywhere());
                    } catch (Exception e) {
                        // Any exception aborts processing, so task.call() does not pass quietly.
                        throw new IllegalStateException(e);
                    }
                }
                // Returning false leaves annotations unclaimed for other processors.
                return false;
            }
        }));
        assertTrue(task.call());
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("a.Screen", true);   // two levels down
        expected.put("a.Base", true);     // direct subclass
        expected.put("org.holoeverywhere.app.Activity", false);  // the class itself is not checked
        expected.put("a.Plain", false);   // the chain ends at Object without a match
        assertEquals(expected, uses);
    }

    private static JavaFileObject source(String name, String code) {
        // The URI only needs to be unique and end in .java. getCharContent hands javac the given
        // text unchanged.
        return new SimpleJavaFileObject(URI.create("string:///" + name.replace('.', '/') + ".java"), JavaFileObject.Kind.SOURCE) {
            @Override public CharSequence getCharContent(boolean ignoreEncodingErrors) { return code; }
        };
    }
}
