/*
 * Tests the parameter kinds. One generic check covers defaults, values, copies, population, XML
 * strings and XML files for each value parameter. Choice parameters are checked through changes of
 * selection, and file and model parameters through carrying content inside the XML and writing it
 * back to new files. The remaining tests list inputs that must throw IllegalArgumentException.
 * Temporary files made by these tests are not deleted.
 */
package org.belvinia.alligator.service.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.belvinia.alligator.service.Parameter;
import org.belvinia.alligator.service.Parameter.Direction;
import org.belvinia.model.Model;
import org.junit.Test;

public class ParametersTest
{
    /**
     * P is the parameter's own subtype, so withDefault and withValue return P and the chained
     * calls need no casts; T is the value type.
     */
    private static <T, P extends ValueParameter<T, P>> void checkValues(final P formal, final T byDefault, final T value)
    {
        // withDefault returns another parameter and leaves formal without a default, as the next
        // line checks.
        final P withDefault = formal.withDefault(byDefault);
        assertFalse(formal.hasDefaultValue());
        // withValue likewise leaves withDefault formal, while actual keeps the default as well as
        // the value, as the copy below shows.
        final P actual = withDefault.withValue(value);
        assertTrue(actual.isActualParameter() && withDefault.isFormalParameter());

        // useDefault runs on a copy so that actual keeps its value for the later checks.
        final P used = actual.copy();
        used.useDefault();
        assertEquals(byDefault, used.getValue());

        // Unlike the with methods, populateFrom changes withDefault in place, taking the value of
        // a parameter of the same name and class.
        withDefault.populateFrom(actual);
        assertEquals(value, withDefault.getValue());
        assertEquals(actual, Parameter.fromXML(actual.toXML()));
        // toXMLFile writes a temporary file that is left in place here.
        assertEquals(actual, Parameter.fromXMLFile(actual.toXMLFile()));
        // The written XML holds an empty shortname element; filling it in checks that fromXML
        // reads the short name and that copy keeps it.
        final String named = actual.toXML().replace("<shortname></shortname>", "<shortname>short</shortname>");
        assertEquals("short", Parameter.fromXML(named).copy().getShortName());
    }

    @Test
    public void valueParametersKeepTheirValues()
    {
        checkValues(BooleanParameter.create("b", "flag", Direction.IN), true, false);
        // 123456789012345678901 is above the largest long, about 9.2e18, so integers must keep
        // arbitrary precision through XML.
        checkValues(IntegerParameter.create("i", "bound", Direction.IN), BigInteger.ONE, new BigInteger("123456789012345678901"));
        checkValues(FloatParameter.create("f", "ratio", Direction.OUT), 0.5, -2.25);
        // The angle brackets, ampersand and quotes must be escaped in XML and come back unchanged.
        checkValues(SingleLineTextParameter.create("s", "name", Direction.IN_OUT), "none", "net <1> & \"2\"");
        // An empty default, and a value with a newline and leading spaces, check that text
        // survives the unformatted XML output.
        checkValues(MultipleLineTextParameter.create("t", "text", Direction.IN), "", "line one\n  line two\n");
    }

    @Test
    public void choiceParametersKeepDefaultsAndSelections()
    {
        final SingleChoiceParameter single =
                SingleChoiceParameter.create("s", "order", Direction.IN, "depth", "breadth").withDefault("breadth");
        // Here useDefault changes the parameter itself, setting its selection to the default.
        single.useDefault();
        assertEquals("breadth", single.getSelection());
        single.select("depth");
        assertEquals(single, SingleChoiceParameter.fromXML(single.toXML()));

        final MultipleChoiceParameter multiple =
                MultipleChoiceParameter.create("m", "options", Direction.IN, "a", "b", "c").withDefault("a");
        // Starting from the default {a}, adding b and c and then removing a leaves {b, c}.
        multiple.useDefault();
        multiple.select("b");
        multiple.select("c");
        multiple.deselect("a");
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), multiple.getSelection());
        assertEquals(multiple, MultipleChoiceParameter.fromXML(multiple.toXML()));

        // After resetSelection the selection is an empty set rather than an error, as it is for an
        // unset single choice. That empty state must survive XML too.
        multiple.resetSelection();
        assertEquals(Collections.emptySet(), multiple.getSelection());
        assertEquals(multiple, MultipleChoiceParameter.fromXML(multiple.toXML()));
    }

    @Test
    public void aFileTravelsInTheXML() throws Exception
    {
        // Bytes 0 and 255 cannot stand as raw XML text, so this checks that binary content crosses
        // the XML unchanged.
        final byte[] bytes = {0, 1, 2, (byte) 255, '\n', 'x'};
        final File file = File.createTempFile("net", ".bin");
        Files.write(file.toPath(), bytes);
        final FileParameter parameter = FileParameter.create("f", "net", Direction.IN, "application/octet-stream");
        parameter.setFile(file);

        // Reading the XML writes the content to a new file instead of pointing at the original
        // path.
        final File received = FileParameter.fromXML(parameter.toXML()).getFile();
        assertNotEquals(file, received);
        assertArrayEquals(bytes, Files.readAllBytes(received.toPath()));
    }

    private static File modelFile(final String content) throws Exception
    {
        final File file = File.createTempFile("model", ".xml");
        // A model document with the model element in Model.NAMESPACE and a second namespace for
        // its content, indented so that whitespace text surrounds the content.
        Files.write(file.toPath(), ("<?xml version=\"1.0\"?>\n<m:model xmlns:m=\"" + Model.NAMESPACE
                + "\" xmlns:p=\"urn:places\" name=\"net\">\n  " + content + "\n</m:model>\n").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void modelsTravelInTheXMLAndBackToFiles() throws Exception
    {
        final ModelParameter parameter = ModelParameter.create("n", "net", Direction.IN, new String[] {"http://localhost/pt"});
        // Mixed content (the text 'start ' then an empty element) and a namespaced attribute test
        // what the model keeps.
        parameter.setModelFromFile(modelFile("<p:place id=\"p1\" p:tokens=\"2\">start <p:mark/></p:place>"));
        final ModelParameter received = ModelParameter.fromXML(parameter.toXML());
        assertEquals(parameter, received);
        final ModelParameter fromFile = ModelParameter.create("n", "net", Direction.IN, new String[] {"http://localhost/pt"});
        // The file written back must keep the text with its trailing space right against the tags.
        final File back = received.getModelAsFile();
        assertTrue(new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8).contains(">start <"));
        // Reading that file into a new parameter must give a model equal to the first, closing the
        // loop from file to XML and back to file.
        fromFile.setModelFromFile(back);
        assertEquals(parameter.getModel(), fromFile.getModel());

        final ModelSetParameter set = ModelSetParameter.create("s", "nets", Direction.IN);
        // The two files differ only in the place id, so the array comparison below depends on the
        // models keeping their order.
        set.setModelsFromFiles(new File[] {modelFile("<p:place id=\"a\"/>"), modelFile("<p:place id=\"b\"/>")});
        final Model[] models = ModelSetParameter.fromXML(set.toXML()).getModels();
        assertArrayEquals(set.getModels(), models);
        final ModelSetParameter fromFiles = ModelSetParameter.create("s", "nets", Direction.IN);
        // getModelsAsFiles writes each model to its own file, and reading those files back must
        // rebuild an equal set.
        fromFiles.setModelsFromFiles(set.getModelsAsFiles());
        assertEquals(set, fromFiles);
    }

    @Test
    public void anyParameterIsReadAsItsOwnClass()
    {
        final Parameter<?> choice = SingleChoiceParameter.create("s", "order", Direction.IN, "x");
        // fromXML on the base Parameter must return the concrete subclass.
        assertEquals(SingleChoiceParameter.class, Parameter.fromXML(choice.toXML()).getClass());
        final Parameter<?> model = ModelSetParameter.create("n", "nets", Direction.OUT);
        assertEquals(ModelSetParameter.class, Parameter.fromXMLFile(model.toXMLFile()).getClass());
    }

    @Test
    public void aSelectionOutsideTheChoicesIsRejected()
    {
        final SingleChoiceParameter single = SingleChoiceParameter.create("s", "order", Direction.IN, "x");
        // x is the only choice. z fails as a default, as a selection and as a deselection, and
        // withSelection fails as a whole even though x is valid.
        assertThrows(IllegalArgumentException.class, () -> single.withDefault("z"));
        assertThrows(IllegalArgumentException.class, () -> single.select("z"));
        final MultipleChoiceParameter multiple = MultipleChoiceParameter.create("m", "options", Direction.IN, "x");
        assertThrows(IllegalArgumentException.class, () -> multiple.withSelection("x", "z"));
        assertThrows(IllegalArgumentException.class, () -> multiple.select("z"));
        assertThrows(IllegalArgumentException.class, () -> multiple.deselect("z"));
    }

    @Test
    public void populatingFromADissimilarParameterIsRejected()
    {
        final BooleanParameter flag = BooleanParameter.create("b", "flag", Direction.IN);
        // populateFrom rejects a source of another class even with the same name, and a source
        // with another name even of the same class.
        assertThrows(IllegalArgumentException.class,
                () -> flag.populateFrom(IntegerParameter.create("b", "flag", Direction.IN).withValue(BigInteger.ONE)));
        assertThrows(IllegalArgumentException.class,
                () -> flag.populateFrom(BooleanParameter.create("other", "flag", Direction.IN).withValue(true)));
    }

    @Test
    public void unsetParametersHaveNothingToGive()
    {
        // Each getter throws instead of returning null while nothing has been set.
        assertThrows(IllegalArgumentException.class, () -> BooleanParameter.create("b", "flag", Direction.IN).getValue());
        assertThrows(IllegalArgumentException.class,
                () -> SingleChoiceParameter.create("s", "order", Direction.IN, "x").getSelection());
        assertThrows(IllegalArgumentException.class,
                () -> FileParameter.create("f", "net", Direction.IN, "text/xml").getFile());
        assertThrows(IllegalArgumentException.class, () -> ModelParameter.create("n", "net", Direction.IN).getModel());
        assertThrows(IllegalArgumentException.class, () -> ModelSetParameter.create("n", "nets", Direction.IN).getModels());
    }

    @Test
    public void malformedFormalismsAndWrongCastsAreRejected()
    {
        // The second formalism, 'pt net', is not a URL, so the whole array is rejected although
        // the first entry is valid.
        assertThrows(IllegalArgumentException.class,
                () -> ModelParameter.create("n", "net", Direction.IN, new String[] {"http://localhost/pt", "pt net"}));
        final BooleanParameter flag = BooleanParameter.create("b", "flag", Direction.IN);
        // Both of and fromXML on IntegerParameter refuse a boolean parameter instead of casting
        // it.
        assertThrows(IllegalArgumentException.class, () -> IntegerParameter.of(flag));
        assertThrows(IllegalArgumentException.class, () -> IntegerParameter.fromXML(flag.toXML()));
    }
}
