/*
 * Tests the service classes. One shared description, holding six kinds of parameter in all three
 * directions, is round-tripped through XML, copied, wrapped in an example and placed in an
 * execution record. Identifiers are round-tripped through both their string and XML forms.
 * Malformed input must raise IllegalArgumentException.
 */
package org.belvinia.alligator.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.util.Date;
import java.util.EnumSet;

import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter.Direction;
import org.belvinia.alligator.service.parameter.BooleanParameter;
import org.belvinia.alligator.service.parameter.FileParameter;
import org.belvinia.alligator.service.parameter.IntegerParameter;
import org.belvinia.alligator.service.parameter.ModelParameter;
import org.belvinia.alligator.service.parameter.MultipleChoiceParameter;
import org.belvinia.alligator.service.parameter.SingleChoiceParameter;
import org.junit.Test;

public class ServiceTest
{
    /**
     * Built afresh on each call, so a test can compare a description held elsewhere, such as the
     * example's, with a separate new one.
     */
    static Description description()
    {
        return Description.empty(ServiceTest.class)
                .name("Checker").shortname("checker").version("2").help("Checks nets.")
                .authors(new String[] {"A", "B"}).tool("tool")
                .keywords(EnumSet.of(Keyword.PT_NET, Keyword.S_NET))
                .parameters(new Parameter[] {
                    BooleanParameter.create("b", "flag", Direction.IN).withDefault(true),
                    IntegerParameter.create("i", "bound", Direction.OUT).withValue(BigInteger.TEN),
                    SingleChoiceParameter.create("s", "order", Direction.IN, "x", "y").withDefault("y"),
                    MultipleChoiceParameter.create("m", "options", Direction.IN_OUT, "x", "y").withSelection("x", "y"),
                    FileParameter.create("f", "net", Direction.IN, "text/xml"),
                    ModelParameter.create("n", "model", Direction.IN, new String[] {"http://localhost/pt"}),
                });
    }

    @Test
    public void describeAService()
    {
        final Description description = description();
        assertEquals(description, Description.fromXML(description.toXML()));
        assertEquals(description, description.copy());
        // The identifier of a description made by Description.empty is the full name of the class
        // passed to it.
        assertEquals(ServiceTest.class.getName(), description.identifier());
    }

    @Test
    public void presentAServiceByExample()
    {
        // Example.of takes a ServiceWS, and a method reference fits because that interface has the
        // single method description.
        final Example example = Example.of(ServiceTest::description).name("Example");
        // service() gives back the description of the service the example was made from, compared
        // here with a freshly built one.
        assertEquals(description(), example.service());
        assertEquals(example, Example.fromXML(example.toXML()));
    }

    @Test
    public void identifyAnExecution() throws Exception
    {
        final Identifier identifier = Identifier.create(new URL("http://localhost:8080/hub"), "run-1");
        assertEquals(identifier, Identifier.fromString(identifier.toString()));
        assertEquals(identifier, Identifier.fromXML(identifier.toXML()));
    }

    @Test
    public void identifierFromStringRejectsAMissingAtOrABadURL()
    {
        // As the test name states, the text must hold an '@', and the part that should be a URL
        // must parse as one; otherwise fromString throws.
        assertThrows(IllegalArgumentException.class, () -> Identifier.fromString("run-1"));
        assertThrows(IllegalArgumentException.class, () -> Identifier.fromString("run-1@not a url"));
    }

    @Test
    public void recordAnExecution() throws Exception
    {
        // Dates are built from millisecond counts. The end, 4567, is not a whole second, so the
        // round trip below is checked on a value with a millisecond part.
        final Execution execution = new Execution()
                .description(description())
                .identifier(Identifier.create(new URL("http://localhost/hub"), "run-2"))
                .directory(new File("work")).managerjar(new File("manager.jar")).servicejar(new File("service.jar"))
                .managerclass("org.Manager").serviceclass("org.Service")
                .creation(new Date(1000)).configuration(new Date(2000)).start(new Date(3000)).end(new Date(4567));
        // Goes through the generic XML helpers, whose JAXB context lists Execution among its root
        // classes, and compares the object read back with the original.
        assertEquals(execution, XML.fromString(XML.toString(execution)));
    }

    @Test
    public void xmlThatIsNotXMLIsRejected()
    {
        // A parse failure surfaces as IllegalArgumentException rather than as a JAXB exception.
        assertThrows(IllegalArgumentException.class, () -> Description.fromXML("not <xml"));
    }
}
