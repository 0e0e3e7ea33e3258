package de.syrovo.plugins.pdf2png;

import com.appiancorp.suiteapi.common.Name;
import com.appiancorp.suiteapi.content.ContentConstants;
import com.appiancorp.suiteapi.content.ContentService;
import com.appiancorp.suiteapi.knowledge.Document;
import com.appiancorp.suiteapi.knowledge.DocumentDataType;
import com.appiancorp.suiteapi.knowledge.FolderDataType;
import com.appiancorp.suiteapi.process.exceptions.SmartServiceException;
import com.appiancorp.suiteapi.process.framework.AppianSmartService;
import com.appiancorp.suiteapi.process.framework.Input;
import com.appiancorp.suiteapi.process.framework.MessageContainer;
import com.appiancorp.suiteapi.process.framework.Required;
import com.appiancorp.suiteapi.process.framework.SmartServiceContext;
import com.appiancorp.suiteapi.process.framework.Unattended;
import com.appiancorp.suiteapi.process.palette.PaletteInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Security;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Converts a PDF into one or multiple PNG Images and saves them in the given
 * folder.
 */
@PaletteInfo(paletteCategory = "Appian Smart Services", palette = "Document Generation")
@Unattended
public class convertToPNG extends AppianSmartService {
	private static final Logger LOG = Logger.getLogger(convertToPNG.class);

	// Services and inputs
	private final SmartServiceContext smartServiceCtx;
	private final ContentService cs;
	private Long inputDocument;
	private Long saveInFolder;

	// Output
	private Long[] imagesCreated;

	/**
	 * Main method of the service.
	 */
	@Override
	public void run() throws SmartServiceException {
	    String newFileName = null;
		// Load PDF
		PDDocument document = null;
		try {
		    // The PDF is read straight from its internal file path, not through a stream from the
		    // content service.
		    document = PDDocument.load(new File(cs.getInternalFilename(inputDocument)));
		    
		    // Retrieve PDF document from the CS to get the name
		    Document pdfDoc = (Document) cs.getVersion(inputDocument, ContentConstants.VERSION_CURRENT);
            LOG.debug("Retrieved PDF document, id = " + pdfDoc.getId());
            
            // Get the Filename
            newFileName = pdfDoc.getName();
	        LOG.debug("Setting image file names to = " + newFileName);
		    
			// Get number of pages of pdf document
			int amountPages = document.getNumberOfPages();
			LOG.debug("Number of Images to create =" + amountPages);

			// Convert each page
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			// One slot per page, sized before rendering; a PDF with zero pages yields an empty
			// array, not null.
			imagesCreated = new Long[amountPages];
			for (int ii = 0; ii < amountPages; ii++) {
				try {
					// Render image with 200 DPI
					BufferedImage bim = pdfRenderer.renderImageWithDPI(ii, 200);

					// Create new document in CS
					Document doc = new Document();
					// Pages are numbered from 1 in the names, e.g. "Report" with three pages gives
					// "Report 1", "Report 2" and "Report 3".
					doc.setName(newFileName + " " + (ii + 1));
					doc.setExtension("png");
					doc.setParent(saveInFolder);
					// The document record is created before the PNG is written, so its internal
					// filename exists to write to; if writing then fails, the record stays.
					imagesCreated[ii] = cs.create(doc, ContentConstants.UNIQUE_NONE);
					LOG.debug("Created new Appian document, id = " + imagesCreated[ii]);

					// Write image to file
					String filename = cs.getInternalFilename(imagesCreated[ii]);
					LOG.debug("Writing: " + filename);
					ImageIO.write(bim, "PNG", new File(filename));
					// Update size
					cs.setSizeOfDocumentVersion(imagesCreated[ii]);
				} catch (Exception e) {
					// A failing page fails the whole conversion.
					LOG.debug("Error converting Page: " + ii);
					throw e;
				}

			}

		} catch (Exception e) {
			// Any failure is logged and reported to the process engine.
			LOG.error("Error converting PDF: ", e);
			throw new SmartServiceException();
		} finally {
			// The PDF is closed whether conversion succeeded or not; errors while closing are
			// ignored.
			if (document != null)
				try {
					document.close();
				} catch (Exception e2) {
				}

		}

	}

	/**
	 * Constructor for the smart service.
	 *
	 * @param smartServiceContext the smart service context
	 * @param appianContents the content service
	 */
	public convertToPNG(SmartServiceContext smartServiceContext, ContentService appianContents) {
		super();
		smartServiceCtx = smartServiceContext;
		cs = appianContents;
		// Registers the BouncyCastle security provider each time a service instance is
		// constructed.
		Security.addProvider(new BouncyCastleProvider());
	}

	@Override
	public void onSave(MessageContainer messages) {
	}

	@Override
	public void validate(MessageContainer messages) {
	}

	// INPUT and OUTPUT methods

	@Input(required = Required.ALWAYS)
	@Name("Document")
	@DocumentDataType
	public void setDocument(Long val) {
		inputDocument = val;
	}

	@Input(required = Required.ALWAYS)
	@Name("SaveInFolder")
	@FolderDataType
	public void setSaveInFolder(Long val) {
		saveInFolder = val;
	}

	/**
	 * Returns the ids of the created image documents.
	 *
	 * @return the ids of the created image documents
	 */
	@Name("ImagesCreated")
	@DocumentDataType
	public Long[] getImagesCreated() {
		return imagesCreated;
	}

}
