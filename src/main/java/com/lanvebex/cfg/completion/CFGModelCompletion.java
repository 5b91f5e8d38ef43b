/*
 * Expands each model named in the first argument by one level of related data and returns
 * identifier strings for every object and relationship it finds. The integer completion levels in
 * the second argument pick which relationship names and object type names go into two comma-joined
 * patterns, which are built once and reused for every model. Each model string is turned into a
 * physical id, opened as a DomainObject and expanded with those patterns. Each related row adds
 * two PLMIDv2 strings, one for the object and one for its relationship. All results collect in one
 * vector, and the context pushed at the start is popped in the finally block.
 */
package com.lanvebex.cfg.completion;

import com.lanvebex.vplm.modeler.PLMSessionManager;
import com.lanvebex.vplm.modeler.service.PLMIDService;
import com.lanvebex.vplm.procQL.JavaInvocationWrapper;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import matrix.db.Context;
import matrix.util.StringList;

public class CFGModelCompletion extends JavaInvocationWrapper {

	/**
	 * Expects args[0] to be an Object[] of model identifier strings and args[1] an Integer[] of
	 * completion levels. It returns a one-element array whose element holds the collected strings
	 * as an Object[], or stays null when any exception is thrown before the end of the try block.
	 */
	@Override
	protected Object[] doInvoke(String jniWrapContextInfo, Object[] args, boolean[] errExceptionCases) throws Exception {
		
		System.out.println("CFGModelCompletion");
		
		Object[] returnList = new Object[1];
		returnList[0] = null;
		// Shared by all models in input order; the same related object reached from two models is
		// added twice.
		Vector<String> returnVector = new Vector<String>();
		
		try {

			// Pushed before the argument checks, so even a rejected call still reaches the pop in
			// the finally block.
			Context context = PLMSessionManager.getPLMSessionManager().pushM1Context(jniWrapContextInfo);
			
			// Check input args
			if (args == null || args.length != 2 || !(args[0] instanceof Object[])) {
				// The catch below swallows this, so the caller gets a null result instead of an
				// exception.
				throw new Exception("Invalid arguments passed to the JAVA method");
			}
			
			if(context == null){
				throw new Exception("Cannot retrieve the context");
			}

			Object[] arg_models = (Object[])args[0];
			// A non-Integer[] second argument fails this cast, and the exception is caught like
			// any other.
			Integer[] arg_completionLevels = (Integer[])args[1];

			// An empty model array still returns an empty array rather than null.
			if (arg_models != null && arg_models.length > 0) {

				System.out.println("NbModels = " + arg_models.length);
				for (int indiceModel = 0; indiceModel < arg_models.length; indiceModel++) {
					System.out.println((String)arg_models[indiceModel]);
				}
				
				// These select keys are read back by the same strings from each result map; the
				// [rel] forms read the relationship's values.
				StringList objSelectList = new StringList();
				objSelectList.add("type");
				objSelectList.add("physicalid");
				objSelectList.add("logicalid");
				objSelectList.add("majorid");
				StringList relSelectList = new StringList(); 
				relSelectList.add("type[rel]");
				relSelectList.add("physicalid[rel]");
				relSelectList.add("logicalid[rel]");
				relSelectList.add("majorid[rel]");
				// Each case adds a comma only when the string already has text, so the list never
				// starts with a comma. Example: levels {1, 8} give relationships "Configuration
				// Features,Configuration Options,Varies By,Product Configuration", and "Products"
				// is then added after the loop.
				String relationships = new String();
				String types = new String();
				
				// These flags record which levels were seen, so that later steps can add to the
				// patterns or build the filter.
				Boolean hasProductConfig = false;
				Boolean hasProducts = false;
				Boolean hasFeatures = false;
				
				// Get all possible relationships and object types depending of the completion levels
				for (int indiceCompletion = 0; indiceCompletion < arg_completionLevels.length; indiceCompletion++) {
					
					// A null level throws on unboxing. Repeating a level appends its names again.
					switch(arg_completionLevels[indiceCompletion]){
						case 1 : // Features
						{
							System.out.println("Features");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							relationships += "Configuration Features,Configuration Options,Varies By" ;
							System.out.println("relationships = " + relationships);
							if(!types.isEmpty()){
								types += "," ;
							}
							types += "Configuration Feature,Configuration Option" ;
							System.out.println("types = " + types);
							hasFeatures = true ;
							break;
						}
						case 2 : // Product States
						{
							System.out.println("Product States");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							relationships += "Products" ;
							
							if(!types.isEmpty()){
								types += "," ;
							}
							types += "Products" ;
							hasProducts = true ;
							break;
						}
						
						case 3 : // Units
						{
							System.out.println("Units");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							relationships += "Model Build" ;
							if(!types.isEmpty()){
								types += "," ;
							}
							types += "Builds" ;
							break;
						}
						
						// Adds relationship names only, so the types pattern is unchanged by this
						// level.
						case 4 : // Manufacturing Plan
						{
							System.out.println("Manufacturing Plan");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							relationships += "Series Master,Managed Series,DERIVED_ABSTRACT" ;
							break;
						}
						
						case 8 : // Product Configuration
						{
							System.out.println("Product Configuration");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							relationships += "Product Configuration" ;
							if(!types.isEmpty()){
								types += "," ;
							}
							types += "Product Configuration" ;
							hasProductConfig = true ;
							break;
						}
						
						case 9 : // Composition Matrix
						{
							System.out.println("Composition Matrix");
							if(!relationships.isEmpty()){
								relationships += "," ;
							}
							String rootRelationship = "Managed Root" ;
							String modelTemplateRelationship = "Model Template" ;
							String parentBinaryRelationship = "Parent Composition Binary" ;
							String childBinaryRelationship = "Child Composition Binary" ;
							relationships += rootRelationship + "," + modelTemplateRelationship + "," + parentBinaryRelationship + "," + childBinaryRelationship ;
							if(!types.isEmpty()){
								types += "," ;
							}
							types += "Model" ;
							break;
						}

						// Levels other than 1, 2, 3, 4, 8 and 9 add nothing; with no known level
						// both patterns stay empty strings.
						default:
							break;
					}
				}
				
				// Product configurations also need their products
				if(hasProductConfig && !hasProducts)
				{
					if(!relationships.isEmpty()){
						relationships += "," ;
					}
					relationships += "Products" ;
					
					if(!types.isEmpty()){
						types += "," ;
					}
					types += "Products" ;
				}
				System.out.println("relationships = " + relationships);
				
				System.out.println("types = " + types);
				
				for (int indiceModel = 0; indiceModel < arg_models.length; indiceModel++) {

					long start = System.currentTimeMillis();
		
					System.out.println((String)arg_models[indiceModel]);
					// Models whose converted physical id is null or empty are skipped with no
					// entry in the result.
					String physicalId = PLMIDService.convertToPLMID((String)arg_models[indiceModel]).getPid() ;
								
					if((physicalId != null) && ! physicalId.isEmpty()) {
		
						System.out.println(physicalId);
						DomainObject DOModel = new DomainObject(physicalId);
						
						String filterExpr = null;
						// The filter is built only for the Features level. The fixed id segment
						// inside the template is replaced by this model's physical id, so each
						// model gets its own filter. Otherwise filterExpr stays null.
						if(hasFeatures){
							// Every occurrence of that segment is replaced, and the rest of the
							// template is used unchanged.
							filterExpr = "666C7403000302010200000000000208EF6EB556A60500009C6F4C567D9A070003EF6EB556A60500009C6F4C567D9A07000100010000010000000001000000090C0100020001030000000077359400100000000F000001011100000019000000070000000B000000080000000A000000".replaceAll("EF6EB556A60500009C6F4C567D9A0700", physicalId) ;	
							System.out.println("filterExpr = " + filterExpr);
						}
						
						// Measured from the start of this model's iteration, so it also covers the
						// id conversion.
						long stampFilterExpr = System.currentTimeMillis();
						System.out.println("TIMING(ms) with filter: " + (stampFilterExpr - start));
						
						// Patterns, select lists and filter all come from the steps above;
						// filterExpr is null unless level 1 was requested.
						MapList relatedObjects = DOModel.getRelatedObjects(context,relationships,types,objSelectList,relSelectList,false,true,(short)0,"","",(short)0,true,true,(short)1000,null,null,null,null,filterExpr,(short)1);
						long stampExpand = System.currentTimeMillis();
						System.out.println("TIMING(ms) with expand: " + (stampExpand - stampFilterExpr));
						
						int nbObj = relatedObjects.size() ;
						System.out.println("nbObj = " + nbObj);
						
						if (relatedObjects != null && nbObj > 0) {
							
							// Each map is one related row holding both the object keys and the
							// [rel] keys.
							Iterator itrRelatedObject = relatedObjects.iterator();
							int nbObjTmp = 0 ;
							while(itrRelatedObject.hasNext())
							{
								Map mapRelatedObject = (Map)itrRelatedObject.next();
							
								for(String key : ((Set<String>)mapRelatedObject.keySet())){
								}

								// Null or empty rows are skipped and add nothing to the result.
								if(!(mapRelatedObject == null || mapRelatedObject.isEmpty()))
								{	
									// Get Object identifiers
									
									String scObjType = (String)mapRelatedObject.get("type");
									String strObjPhyId = (String)mapRelatedObject.get("physicalid");
									String strObjLogId = (String)mapRelatedObject.get("logicalid");
									String strObjMajId = (String)mapRelatedObject.get("majorid");
								
									// For physical id P, logical id L, major id M and type T this
									// yields "PLMIDv2(P,L,M,Class/T,PLM1)"; a missing key prints
									// as the text null.
									String strObjId = "PLMIDv2(" + strObjPhyId + "," + strObjLogId + "," + strObjMajId + ",Class/" + scObjType +  ",PLM1)" ;
									// Counts two per row, one for the object and one for its
									// relationship.
									nbObjTmp += 1 ;
									System.out.println(strObjId);
									returnVector.add(strObjId);
								
								
									// Get relationship identifiers
									String scRelType = (String)mapRelatedObject.get("type[rel]");
									String strRelPhyId = (String)mapRelatedObject.get("physicalid[rel]");
									String strRelLogId = (String)mapRelatedObject.get("logicalid[rel]");
									String strRelMajId = (String)mapRelatedObject.get("majorid[rel]");
								
									// Same layout as the object id, with RelationClass/ before the
									// relationship type.
									String strRelId = "PLMIDv2(" + strRelPhyId + "," + strRelLogId + "," + strRelMajId + ",RelationClass/" + scRelType +  ",PLM1)" ;
									nbObjTmp += 1 ;
									System.out.println(strRelId);
									returnVector.add(strRelId);
								
								}
							}
							
							long stampReturn = System.currentTimeMillis();
							System.out.println("TIMING(ms) with return: " + (stampReturn - stampExpand));
							System.out.println("nb obj to open: "+ nbObjTmp);
						}
					}
					// Prints the running total across all models so far, not this model's count.
					System.out.println("returnVector: "+ returnVector.size());
				}
			}
			System.out.println(returnVector.toString());
			// Reached only when nothing above threw; an empty model array gives an empty array
			// here.
			returnList[0] = returnVector.toArray();
			
		} catch (Exception e) {
			// Only the message is printed; returnList[0] keeps its initial null.
			System.out.println(e.getMessage());
		
		} finally {
			// Uses the same context info as the push, so the pair stays balanced on every path.
			PLMSessionManager.getPLMSessionManager().popM1Context(jniWrapContextInfo);
		}

		return returnList;
	}

}
