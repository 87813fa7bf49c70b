package org.belvinia.alligator;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.belvinia.Configuration;
import org.belvinia.alligator.service.Description;
import org.belvinia.alligator.service.Example;
import org.belvinia.alligator.service.Execution;
import org.belvinia.alligator.service.Identifier;
import org.belvinia.alligator.service.Parameter;
import org.belvinia.formalism.Formalism;
import org.belvinia.model.Model;

/**
 * Reads and writes the library's objects as XML, through one JAXB context
 * that knows every root class.  The output is not formatted, so that the
 * content of a model keeps its whitespace.
 */
public final class XML
{
    private static final Logger logger = Logger.getLogger(XML.class.getName());

    /**
     * Built once when the class loads. If the context fails, the IllegalStateException from
     * context() surfaces as an ExceptionInInitializerError on first use of XML.
     */
    private static final JAXBContext CONTEXT = context();

    private XML() {}

    private static JAXBContext context()
    {
        try {
            // Only these root classes, and the classes they reference, can be read or written. A
            // new root class has to be listed here.
            return JAXBContext.newInstance(Description.class, Example.class,
                    Identifier.class, Execution.class, Parameter.class,
                    Model.class, Formalism.class);
        }
        catch (final JAXBException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object fromString(final String xml)
    {
        try {
            // A new unmarshaller is made on every call because JAXB unmarshallers and marshallers
            // are not thread-safe, while the shared context is.
            return CONTEXT.createUnmarshaller().unmarshal(new StringReader(xml));
        }
        catch (final Exception e) {
            throw failure("read an object from XML", e);
        }
    }

    public static String toString(final Object object)
    {
        try {
            final StringWriter writer = new StringWriter();
            CONTEXT.createMarshaller().marshal(object, writer);
            return writer.toString();
        }
        catch (final Exception e) {
            throw failure("write " + object + " as XML", e);
        }
    }

    public static Object fromFile(final File file)
    {
        try {
            return CONTEXT.createUnmarshaller().unmarshal(file);
        }
        catch (final Exception e) {
            throw failure("read an object from XML file '" + file + "'", e);
        }
    }

    /**
     * Writes the object as XML into a new file of the temporary directory.
     * @return The file, which the caller removes when done.
     */
    public static File toFile(final Object object)
    {
        try {
            // The file is not deleted on exit, so the caller owns it.
            final File result = File.createTempFile("xml_", ".xml",
                    Configuration.instance().temporaryDirectory());
            CONTEXT.createMarshaller().marshal(object, result);
            return result;
        }
        catch (final Exception e) {
            throw failure("write " + object + " as an XML file", e);
        }
    }

    /**
     * Writes the model alone as a model file, which {@code fromFile} reads back.
     */
    public static File toShittyFile(final Model model)
    {
        return toFile(model);
    }

    /**
     * Returns the exception rather than throwing it, so callers can write throw failure(...).
     * Every cause is logged and becomes an IllegalArgumentException, which the tests expect even
     * for text that is not XML.
     */
    private static IllegalArgumentException failure(final String action, final Exception e)
    {
        final String message = "Unable to " + action + ", because: " + e + ".";
        logger.warning(message);
        return new IllegalArgumentException(message, e);
    }
}
