/*
 * Builds a service description with the chained Description calls and, from main, prints it as XML
 * and prints whether reading that XML back gives an equal description. It then prints an example
 * made from the service, and an execution identifier before and after a pass through its string
 * form.
 */
package org.belvinia.alligator.example;

import java.net.URL;
import java.util.EnumSet;

import org.belvinia.alligator.ServiceWS;
import org.belvinia.alligator.service.Description;
import org.belvinia.alligator.service.Example;
import org.belvinia.alligator.service.Identifier;
import org.belvinia.alligator.service.Keyword;
import org.belvinia.alligator.service.Parameter;
import org.belvinia.alligator.service.Parameter.Direction;
import org.belvinia.alligator.service.parameter.BooleanParameter;
import org.belvinia.alligator.service.parameter.FileParameter;
import org.belvinia.alligator.service.parameter.SingleChoiceParameter;

/** The README's example: a caller's service, its description, an example and an identifier. */
public final class CheckerService implements ServiceWS
{
    @Override
    public Description description()
    {
        // Description.empty takes the implementing class, and each call returns the description
        // for the next, ending in a Description. All three parameters are inputs, and only the
        // boolean one gets a default.
        return Description.empty(CheckerService.class)
                .name("Checker").shortname("checker").version("1.0")
                .help("Checks a property of a net.")
                .authors(new String[] {"A. Author"})
                .keywords(EnumSet.of(Keyword.PT_NET))
                .parameters(new Parameter[] {
                    BooleanParameter.create("Verbose", "Print every step", Direction.IN).withDefault(false),
                    SingleChoiceParameter.create("Search", "Search order", Direction.IN, "depth", "breadth"),
                    FileParameter.create("Net", "The net to check", Direction.IN, "text/xml"),
                });
    }

    public static void main(final String[] arguments) throws Exception
    {
        final CheckerService service = new CheckerService();
        final Description description = service.description();
        final String xml = description.toXML();
        System.out.println(xml);
        // Prints whether the description read back from its own XML equals the one built above.
        System.out.println(Description.fromXML(xml).equals(description));

        System.out.println(Example.of(service).name("Checking a net"));
        final Identifier identifier = Identifier.create(new URL("http://localhost:8080/hub"), "run-1");
        System.out.println(identifier);
        // Rebuilds the identifier from the text it prints, which ServiceTest requires to be equal
        // to the original.
        System.out.println(Identifier.fromString(identifier.toString()));
    }
}
