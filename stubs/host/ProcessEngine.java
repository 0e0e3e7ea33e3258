// Stands in for the host's process engine: uploads a PDF into the content service and runs convertToPNG on it.
package host;

import com.appiancorp.suiteapi.content.ContentConstants;
import com.appiancorp.suiteapi.content.ContentService;
import com.appiancorp.suiteapi.knowledge.Document;
import com.appiancorp.suiteapi.process.framework.SmartServiceContext;

import de.syrovo.plugins.pdf2png.convertToPNG;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ProcessEngine {
	// The folder that the images are saved in.
	private static final Long FOLDER = 1L;

	public static Long upload(ContentService cs, File pdf) throws Exception {
		Document doc = new Document();
		doc.setName(pdf.getName().replaceFirst("\\.pdf$", ""));
		doc.setExtension("pdf");
		Long id = cs.create(doc, ContentConstants.UNIQUE_NONE);
		Files.copy(pdf.toPath(), Paths.get(cs.getInternalFilename(id)));
		return id;
	}

	public static Long[] run(ContentService cs, Long document, Long folder) throws Exception {
		convertToPNG service = new convertToPNG(new SmartServiceContext(), cs);
		service.setDocument(document);
		service.setSaveInFolder(folder);
		service.run();
		return service.getImagesCreated();
	}

	public static void main(String[] args) throws Exception {
		// Logs to the console: the service's debug lines, and the libraries' from INFO up.
		BasicConfigurator.configure();
		Logger.getLogger("org.apache").setLevel(Level.INFO);
		ContentService cs = new ContentService(new File(args[1]));
		Long[] ids = run(cs, upload(cs, new File(args[0])), FOLDER);
		for (Long id : ids) {
			Document doc = cs.getVersion(id, ContentConstants.VERSION_CURRENT);
			System.out.println(id + "\t" + doc.getName() + "\t" + doc.getSize() + " bytes\t" + cs.getInternalFilename(id));
		}
	}
}
