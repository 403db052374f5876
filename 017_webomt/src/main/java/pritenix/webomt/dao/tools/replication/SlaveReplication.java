package pritenix.webomt.dao.tools.replication;

import com.pritenix.data.editor.EditorImage;
import com.pritenix.data.editor.EditorText;

import extra.lic.LicenseConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import pritenix.tools.tree.AbstractCategory;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * @brief The core class of the replications framework. Provides methods for
 *        replication for various different elements such as users, groups,
 *        templates etc. The replications occurs from master to slave instance.
 *        It deals with dependencies by other elements and sets.
 */
public class SlaveReplication {

	/**
	 * @brief c'tor of the slave replications class. Configures the class
	 *        itself, needed Dao implementations and lists.
	 * 
	 * @param szSlave
	 *            The name of the slave db to replicate to.
	 * @param szMaster
	 *            The name of the master db to replicate from.
	 */
	protected SlaveReplication(String szSlave, String szMaster) {
		this.szMaster = szMaster;
		this.szSlave = szSlave;
		// These sets are keyed by master id and consulted in organizeElements to choose between
		// replicating a DbText or DbImage and looking it up by name.
		this.replicatedDbTexts = new HashSet<Integer>();
		this.replicatedDbImages = new HashSet<Integer>();
		// This must follow the assignment of szMaster and szSlave, because configureDaos resolves
		// every DAO by these names.
		this.configureDaos();
	}

	/**
	 * @brief Replicates the users to the slave instance. The users can have
	 *        group membership. If such membership is exists, the membership is
	 *        also established in slave instance, if the corresponding group
	 *        exists in slave. If the user exists, it will be updated. Didn't
	 *        existing users are just created (with possible membership to a
	 *        group).
	 * 
	 * @param userIds
	 *            The ids set of the users which are to be replicated to the
	 *            slave.
	 * @return a List<ElementResult> with result of each particular replication
	 *         attempt with user.
	 */
	public final List<ElementResult> replicateUsers(Set<Integer> userIds) {
		ElementResult uResult;
		List<ElementResult> userResults = new ArrayList<ElementResult>();

		// An empty set returns an empty list without opening any transaction.
		if (!userIds.isEmpty()) { // Check if there are users to replicate

			logger.info("Start replication for given users.");

			// Each id runs in its own slave transaction, and exceptions are caught per id, so one
			// failing user does not stop the others.
			for (Integer nUserId : userIds) { // Iterate over user ids

				// repCode keeps this default if anything throws before replicateUser returns. The
				// catch adds no ElementResult, so the returned list can hold fewer entries than
				// userIds.
				int repCode = -2141100; // Default final
										// error value
										// for current
										// user

				try {
					// Retrieve user from the master instance by its id, also,
					// the entire UserInfo object will be retrieved.
					UserInfo user = daoUsersMaster.GetUsersInfos(nUserId);
					logger.info("Replicating user: " + user.getUserName()
							+ " with MID: " + user.getUserId());
							
					// The master read happens before StartTransaction. Only the slave writes fall
					// between StartTransaction and EndTransaction.
					DaoConfig.StartTransaction(szSlave);

					// Replicate user
					uResult = this.replicateUser(user);
					repCode = uResult.getErrorCode();
					userResults.add(uResult);

					// The element's result code is handed to DaoConfig, which decides how the
					// slave transaction for this user ends.
					DaoConfig.HandleTransaction(szSlave, repCode);

				} catch (Exception e) { // An unexpected exception occurred
					e.printStackTrace();
					logger.error("Unexpected error!", e);
				} finally {
					
					// EndTransaction runs in finally for every id, including when the master
					// lookup threw before StartTransaction was reached.
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished user element replication with code: "
							+ repCode);

				}

			}

			// Finished replicating users
			logger.info("Finish replication of given users.");

		} else
			// No users for replication chosen
			logger.debug("No users chosen for replication");

		return userResults;

	}

	/**
	 * @brief Replicates the groups, which are identified by the group's id to
	 *        slave instance. If the group with same name exists in slave, it
	 *        will be update with rights from master and its membership is
	 *        kept. If the group with such name doesn't exists in slave, it
	 *        will be created.
	 * 
	 * @param groupsIds
	 *            The ids set of the groups, which are to replicate to the slave
	 *            instance.
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the group.
	 */
	public final List<ElementResult> replicateGroups(Set<Integer> groupsIds) {
		ElementResult gResult;
		List<ElementResult> groupResults = new ArrayList<ElementResult>();
		if (!groupsIds.isEmpty()) { // Check if there are any groups to be replicated

			logger.info("Start replication for given groups.");

			// Iterate over group ids
			for (Integer nGroupId : groupsIds) {
				int repCode = -2141200;
				try {
					// Load for each id it's corresponding group object
					UserGroup group = this.daoGroupsMaster
							.GetUserGroupById(nGroupId);
					logger.info("Replicating group: "
							+ group.getUserGroupName() + " with MID: "
							+ group.getUserGroupId());
							
					DaoConfig.StartTransaction(szSlave);
					gResult = replicateGroup(group);
					repCode = gResult.getErrorCode();
					groupResults.add(gResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished group element replication with code: "
							+ repCode);
				}

			}

			logger.info("Finish replication of given groups.");
		} else
			// No groups were choosen
			logger.debug("No groups choosen for replication");

		return groupResults;
	}

	/**
	 * @brief Replicates the templates to the slave. Please be noted, that
	 *        Category's reference must correspond directory on slaves side.
	 *        The user rights will be establish for the corresponding groups in
	 *        the slave instance. The directory can be created in the slave
	 *        instance.
	 * 
	 * 
	 * @param templates
	 *            The ids set of the templates, which are to replicate to the
	 *            slave instance.
	 * @param rights
	 *            The rights for each group, with which each group can establish
	 *            rights for replicated templates on the slave.
	 * @param bCodeVerify
	 *            Whether the template's code has to be found in the slave
	 *            before replication.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the template.
	 */
	public final List<ElementResult> replicateTemplates(Set<Integer> templates,
			Set<GroupRights> rights, boolean bCodeVerify) {
		ElementResult tResult;
		List<ElementResult> templateResults = new ArrayList<ElementResult>();

		if (!templates.isEmpty()) { // Check if there are any templates to be
									// replicated

			logger.info("Start replication for given templates.");

			// Iterate over template ids
			for (Integer nTemplateId : templates) {
				int repCode = -2141300;

				try {
					// Load for each id it's corresponding template object
					Template template = daoTemplatesMaster.GetTemplate(
							userInfo.getUserId(), nTemplateId);
					logger.info("Replicating template: " + template.getName()
							+ " with MID: " + template.getId());

					DaoConfig.StartTransaction(szSlave);
					
					if (!bCodeVerify) {
						logger
								.info("Skip code verification. Verification is disabled."); 
						tResult = this.replicateTemplate(template,
								rights);
						repCode = tResult.getErrorCode();
						templateResults.add(tResult);
						
					} else {
						// With verification on, a template in the root (category 0) is always
						// skipped with -2141301. With verification off, root templates replicate
						// into the slave root.
						if (template.getCategoryId() > 0) { // Test if there
															// is a
															// category
															// in master
															// instance
															// for that
															// template

							if (this.codeMatch(template)) { // Verify code
															// between master
															// template and
															// slave

								logger
										.debug("Found template's code in slave. Proceed with replication.");
								tResult = this.replicateTemplate(template,
										rights);
								repCode = tResult.getErrorCode();
								templateResults.add(tResult);
								
							} else {
								// If such code can't be found, template can not
								// be replicated
								logger
										.info("Slave doesn't contain template's code.");
								repCode = -2151301;
								templateResults.add(new ElementResult(
										ElementResult.ReplicationElement.TEMPLATE,
										template.getName(),
										ElementResult.ReplicationType.SKIP,
										repCode));
							}

						} else {
							// Template has no code, it can not be replicated
							repCode = -2141301;
							logger
									.info("Template has no code. Cannot replicate.");
							templateResults.add(new ElementResult(
									ElementResult.ReplicationElement.TEMPLATE,
									template.getName(),
									ElementResult.ReplicationType.SKIP, repCode));
						}
					}
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

					// Unlike users and groups, a failed template still gets an ERROR entry. It is
					// named by MID because the template object may not have been loaded.
					templateResults.add(new ElementResult(
							ElementResult.ReplicationElement.TEMPLATE,
							"Template with MID: " + nTemplateId,
							ElementResult.ReplicationType.ERROR, repCode));

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished template element replication with code: "
							+ repCode);
				}

			}
			logger.info("Finish replication of given templates.");

		} else {
			// No templates were chosen
			logger.debug("No templates chosen for replication.");
		}

		return templateResults;
	}

	/**
	 * @brief Replicates the setups to the slave instance. Existing setups are
	 *        updated if their measTypes match, otherwise skipped. For new
	 *        setups the measType will be established or reused. In addition,
	 *        only setup's subitems with devicetypes, which are existing on
	 *        slave, are replicated.
	 * 
	 * @param setups
	 *            The ids set of setups, which are to replicate to the slave
	 *            instance.
	 * @param deviceTypes
	 *            The deviceTypes, choosen by the user for replication. The
	 *            setup's subitems with those deviceTypes will be replicated to
	 *            slave
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the setup.
	 */

	public final List<ElementResult> replicateSetups(Set<Integer> setups,
			Set<DeviceType> deviceTypes) {
		ElementResult sResult;
		List<ElementResult> setupResults = new ArrayList<ElementResult>();

		// Test if there are any setups and deviceTypes specified
		if (!setups.isEmpty() && !deviceTypes.isEmpty()) {

			logger.info("Start replication for given setups.");

			// Builds mapping between deviceType's MID and SID
			Map<Integer, Integer> deviceTypeSlaveMapping = this
					.getDeviceTypeSlaveMapping(deviceTypes);

			// An empty mapping produces a single SKIP entry for the whole batch with -2151402, not
			// one entry per setup.
			if (!deviceTypeSlaveMapping.isEmpty()) {

				// Iterate over setup's ids
				for (Integer nSetupId : setups) {
					int repCode = -2141400;

					try {
						// Obtain MeasSetup object from master instance by its
						// id

						MeasSetup setup = daoSetupsMaster
								.GetMeasSetup(nSetupId);
						logger.info("Replicating setup: "
								+ setup.getSetupNumber() + " "
								+ setup.getName() + " with MID: "
								+ setup.getId());

						// Retrieve deviceType ids, which belings to current
						// setup and exists in slave instance. This is needed in
						// order to replicate only exists deviceTypes.
						Set<Integer> setupsFittingDT = this
								.getSetupsFittingDT(nSetupId,
										deviceTypeSlaveMapping);

						DaoConfig.StartTransaction(szSlave);
						if (!setupsFittingDT.isEmpty()) {
							// For current setup exist any deviceType in slave
							sResult = this.replicateSetup(setup,
									setupsFittingDT);
							repCode = sResult.getErrorCode();
							setupResults.add(sResult);

						} else {
							// Setup can't be replicated because there are no
							// devicetypes in slave, corresponding with those of
							// setup
							repCode = -2151401;
							logger
									.info("Setup doesn't have any DeviceType that exists in salve");
							setupResults
									.add(new ElementResult(
											ElementResult.ReplicationElement.SETUP,
											String.valueOf(setup
													.getSetupNumber()
													+ " "
													+ setup.getName()),
											ElementResult.ReplicationType.SKIP,
											repCode));
						}
						
						DaoConfig.HandleTransaction(szSlave, repCode);
						
					} catch (Exception exc) {
						exc.printStackTrace();
						logger.error(exc);
					} finally {
						
						DaoConfig.EndTransaction(szSlave);
						logger
								.info("Finished setup element replication with code: "
										+ repCode);
					}
				}

			} else {
				// In slave there are no deviceTypes, which belongs to the ones
				// chosen by user, replication of all setups skipped
				logger
						.warn("The slave contains none of the specified device types. No setup is replicated.");
				setupResults
						.add(new ElementResult(
								ElementResult.ReplicationElement.SETUP,
								"Slave hasn't needed Devices. Replication of all setups skipped.",
								ElementResult.ReplicationType.SKIP,
								-2151402));
			}

			logger.info("Finish replication for given setups.");
		} else {
			// Both inputs must be non-empty. If setups is empty, only that reason is logged even
			// if deviceTypes is empty as well.
			if (setups.isEmpty()) {
				// No setups were choosen, replication of setups skipped
				logger.debug("No setups choosen for replication.");
			} else if (deviceTypes.isEmpty()) {
				// No device types were specified, replication of setups skipped
				logger.debug("No device types specified.");
			}

		}

		return setupResults;
	}

	/**
	 * @brief Replicates the sequences to the slave instance. Sequences with
	 *        the same name in the same directory are updated, others are
	 *        inserted. The templates of the sequenceElements are replicated as
	 *        well and the template references are adapted. Please note that
	 *        each template reference of the sequence must have a found
	 *        corresponding directory in slave instance. The user rights will
	 *        be established for the corresponding groups in the slave
	 *        instance.
	 * 
	 * 
	 * @param sequences
	 *            The ids collection of the sequences, which are to replicate to
	 *            the slave instance.
	 * @param rights
	 *            The collection of user rights, with which the sequence will be
	 *            established for the corresponding groups in the slave instance
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the sequence.
	 */
	public final List<ElementResult> replicateSequences(Set<Integer> sequences,
			Set<GroupRights> rights) {
		ElementResult sResult;
		List<ElementResult> sequenceResults = new ArrayList<ElementResult>();

		// Test if there are any sequences to replicate
		if (!sequences.isEmpty()) {

			logger.info("Start replication for given sequences.");

			// Iterate over sequence's ids
			for (Integer nSequenceId : sequences) {
				int repCode = -2141500;
				try {
					// Load for each id it's corresponding sequence object from
					// master instance
					Sequence sequence = daoSequenceMaster.GetSequence(
							userInfo.getUserId(), nSequenceId);

					logger.info("Replicating sequence: " + sequence.getName()
							+ " with MID: " + sequence.getId());

					DaoConfig.StartTransaction(szSlave);
					
					sResult = this.replicateSequence(sequence, rights);
					repCode = sResult.getErrorCode();
					sequenceResults.add(sResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

					// As with templates, a thrown sequence still yields an ERROR entry, named by
					// MID.
					sequenceResults.add(new ElementResult(
							ElementResult.ReplicationElement.SEQUENCE,
							"Sequence with MID: " + nSequenceId,
							ElementResult.ReplicationType.ERROR, repCode));

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished sequence element replication with code: "
							+ repCode);
				}

			}
			logger.info("Finish replication of given sequences.");

		} else {
			// No sequences were choosen, replication skipped
			logger.debug("No sequences chosen for replication.");
		}

		return sequenceResults;

	}

	/**
	 * @brief Replicates the sensors to the slave instance. Sensors that already
	 *        exists will be updated.
	 * 
	 * @param sensorIds
	 *            The ids collection of the sensors, which are to replicate to
	 *            the slave instance.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the sensor.
	 */
	public final List<ElementResult> replicateSensors(Set<Integer> sensorIds) {
		ElementResult sResult;
		List<ElementResult> sensorResults = new ArrayList<ElementResult>();
		// Test if there are any sensors to be replicated
		if (!sensorIds.isEmpty()) {

			logger.info("Start replication for given sensors.");

			// Iterate over sensor's ids
			for (Integer nSensorId : sensorIds) {
				int repCode = -2141600;

				try {
					// Retrieve from master instance the corresponding sensor's
					// object

					SensorInfo sensor = daoSensorMaster
							.GetSensorInfos(nSensorId);
					logger.info("Replicating sensor: " + sensor.getName()
							+ " with MID: " + sensor.getSensorId());

					DaoConfig.StartTransaction(szSlave);
					// replicate sensor
					sResult = this.replicateSensor(sensor);
					repCode = sResult.getErrorCode();
					sensorResults.add(sResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger
							.info("Finished sensor element replication with code: "
									+ repCode);
				}

			}

			logger.info("Finish replication of given sensors.");
		} else {
			// No sensors were choosen, skip replication
			logger.debug("No sensors choosen for replication");
		}

		return sensorResults;

	}

	/**
	 * @brief Replicates the freqSets to the slave instance. A freqSet will be
	 *        updated if it already exists in the target system.
	 * 
	 * @param freqSetsIds
	 *            The ids collection of the freqSets, which are to replicate to
	 *            the slave instance.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the freqSet.
	 */
	public final List<ElementResult> replicateFreqSets(Set<Integer> freqSetsIds) {
		ElementResult fResult;
		List<ElementResult> freqSetsResults = new ArrayList<ElementResult>();

		// Test if there are any freqSets to be replicated
		if (!freqSetsIds.isEmpty()) {

			logger.info("Start replication for given frequency sets.");

			// Iterate over freqSet's ids
			for (Integer nFreqSetId : freqSetsIds) {
				int repCode = -2141700;

				try {
					// Obtain from master instance the corresponding freqSet's
					// object
					FreqSet freqSet = daoFreqSetsMaster
							.GetFreqSetInfo(nFreqSetId);
					logger.info("Replicating frequencyset: "
							+ freqSet.getName() + " with MID: "
							+ freqSet.getId());
							
					DaoConfig.StartTransaction(szSlave);
					// Replicate freqSet
					fResult = this.replicateFreqSet(freqSet);
					repCode = fResult.getErrorCode();
					freqSetsResults.add(fResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger
							.info("Finished frequency set element replication with code: "
									+ repCode);
				}

			}

			logger.info("Finish replication of given frequency set.");
		} else {
			// No freqSets were chosen, replication skipped
			logger.debug("No frequency sets choosen for replication");
		}

		return freqSetsResults;

	}

	/**
	 * @brief Replicates the bearinfos to the slave instance. Bearinfos, that
	 *        already exists will be update. If bearinfo was not found, it will
	 *        be created via insert.
	 * 
	 * 
	 * @param bearinfoIds
	 *            The ids collection of the bearinfos, which are to replicate to
	 *            the slave instance.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the bearinfo.
	 */
	public final List<ElementResult> replicateBearInfos(Set<Integer> bearinfoIds) {
		ElementResult bResult;
		List<ElementResult> bearinfoResults = new ArrayList<ElementResult>();

		// Test if there are any bearinfos to replicate
		if (!bearinfoIds.isEmpty()) {

			logger.info("Start replication for given bear infos.");

			// Iterate over bearinfo's ids
			for (Integer nBearinfoId : bearinfoIds) {
				int repCode = -2141800;

				try {

					BearInfo bearinfo = daoBearInfoMaster
							.GetBearInfo(nBearinfoId);

					logger.info("Replicating bearinfo: " + bearinfo.getName()
							+ " with manufacturer: "
							+ bearinfo.getManufacturer() + " and MID: "
							+ bearinfo.getId());
							
					DaoConfig.StartTransaction(szSlave);
					// Replicate bearinfo
					bResult = this.replicateBearInfo(bearinfo);
					repCode = bResult.getErrorCode();
					bearinfoResults.add(bResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished bearinfo element replication with code: "
							+ repCode);
				}

			}

			logger.info("Finish replication of given bearinfos.");
		} else {
			// No bearInfos were chosen, skip replication
			logger.debug("No bearinfos choosen for replication");
		}

		return bearinfoResults;
	}

	/**
	 * @brief Replicates the events to the slave instance with it's parents in
	 *        order to build up the whole path. Events with same code and name
	 *        are overwritten. Missing parent elements of the chosen events are
	 *        inserted, so the dependencies of all events on the path of this
	 *        event are fulfilled even if this events were not explicitly
	 *        chosen.
	 * 
	 * @param eventIds
	 *            The ids collection of the events, which are to replicate to
	 *            the slave instance.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the event.
	 */
	public final List<ElementResult> replicateEvents(Set<Integer> eventIds) {
		ElementResult eResult;
		List<ElementResult> eventResults = new ArrayList<ElementResult>();

		// Test if there are any events to be replicated
		if (!eventIds.isEmpty()) {

			logger.info("Start replication for given events.");

			// Iterate over event's ids
			for (Integer nEventId : eventIds) {
				int repCode = -2141900;

				try {
					// Obtain the corresponding event from master instance
					Event event = daoEventsMaster.GetEvent(nEventId);
					logger.info("Replicating event '" + event.getName()
							+ "' with MID: " + event.getId()
							+ " and absolute patch "
							+ this.getEventTreeWithNames(nEventId));

					DaoConfig.StartTransaction(szSlave);
					// Replicate event
					eResult = this.replicateEvent(event);
					repCode = eResult.getErrorCode();
					eventResults.add(eResult);
					
					DaoConfig.HandleTransaction(szSlave, repCode);
					
				} catch (Exception exc) {
					// Something really bad happened!
					exc.printStackTrace();
					logger.error("Unexpected error!", exc);

				} finally {
					
					DaoConfig.EndTransaction(szSlave);
					logger.info("Finished event replication with code: "
							+ repCode);
				}

			}

			logger.info("Finish replication of given events.");
		} else {
			// No event were chosen, replication skipped
			logger.debug("No events choosen for replication");
		}

		return eventResults;
	}

	/**
	 * @brief Replicates license with particular name, if such license doesn't
	 *        exists on slave side. Existing licenses in the slave are not
	 *        overwritten. Replication is only allowed if the database ids of
	 *        master and slave match.
	 * 
	 * @param licenses
	 *            The map of the license names and coresponding object of the
	 *            particular license, which are to replicate to the slave
	 *            instance. It shouldn't be already present in the slave
	 *            instance.
	 * 
	 * @return List<ElementResult> with result information for each particular
	 *         replication of the license.
	 */
	public final List<ElementResult> replicateLicenses(
			Map<String, LicenseInfo> licenses) {
		ElementResult lResult;
		List<ElementResult> licensesResults = new ArrayList<ElementResult>();

		if (!licenses.isEmpty()) { // Test if there are any licenses to be
									// replicated

			logger.info("Start replication for licenses.");

			// The database ids are compared once for the whole batch. A mismatch gives a single
			// SKIP entry with -2142001 and replicates nothing.
			int nMasterID = daoLicensesMaster.GetIdNumber(); // Retrieve the
																// database
																// id from master
																// instance
			int nSlaveID = daoLicensesSlave.GetIdNumber(); // Retrieve the
																// database id
																// from slave
																// instance

			if (nMasterID == nSlaveID) { // If the ids match, replication
											// permitted

				logger.debug("Database ids (" + nMasterID
						+ ") match. Replication allowed.");

				// Iterate over licenses
				for (String szLicenseName : licenses.keySet()) {
					int repCode = -2142000;
					try {
						// The map key is used only for logging. The result name comes from the
						// license's key type in replicateLicense.
						LicenseInfo license = licenses.get(szLicenseName);
						logger.info("Replicating license: " + szLicenseName);
						
						DaoConfig.StartTransaction(szSlave);
						lResult = this.replicateLicense(license);
						repCode = lResult.getErrorCode();
						licensesResults.add(lResult);
						
						DaoConfig.HandleTransaction(szSlave, repCode);
					} catch (Exception exc) {
						// Something really bad happened!
						exc.printStackTrace();
						logger.error("Unexpected error!", exc);
					} finally {
						
						DaoConfig.EndTransaction(szSlave);
						logger
								.info("Finished license element replication with code: "
										+ repCode);
					}
				}

			} else { // Database ids differs, license replication not allowed
				logger
						.info("Ids of master and slave database differs. License replication not allowed.");
				licensesResults
						.add(new ElementResult(
								ElementResult.ReplicationElement.LICENSE,
								"Database ids differs. License replication not allowed.",
								ElementResult.ReplicationType.SKIP,
								-2142001));

			}

			logger.info("Finish replication of given license.");

		} else { // No licenses to replication
			logger.debug("No license choosen for replication");
		}

		return licensesResults;
	}

	/**
	 * @brief Establishes the attribute of calling user.
	 * 
	 * @param user
	 *            The caller user, which will be established via this method.
	 * 
	 */
	public final void setUser(UserInfo user) {
		// This must be called before templates or sequences are replicated, since userInfo is read
		// there without a null check.
		this.userInfo = user;
	}

	/**
	 * @brief Sets a custom groupDao object for master.
	 * 
	 */
	protected final void setDaoGroupsMaster(GroupDao dao) {
		// This replaces the DAO that configureDaos resolved in the constructor, so it must be
		// called before replicating to take effect.
		this.daoGroupsMaster = dao;
	}

	/**
	 * @brief Sets a custom groupDao object for slave.
	 * 
	 */
	protected final void setDaoGroupsSlave(GroupDao dao) {
		this.daoGroupsSlave = dao;
	}

	/**
	 * @brief Saves or update a group with given object form master in slave.
	 *        Group will be updated of already exists. Otherwise, a new group
	 *        will be inserted.
	 * 
	 * @param group
	 *            The group object in master, which has to be replicated.
	 * 
	 * @return The the ElementResult object with respect to the insert/update
	 *         process.
	 */
	private ElementResult replicateGroup(UserGroup group) {

		int nGroupIdInMaster = group.getUserGroupId(); // Save master id for
														// later mapping
		int nReturnCode = -2141200;

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;
		// Check if such group is existing in slave
		int nSlaveGroupId = this.daoGroupsSlave.GetGroupIdByName(group
				.getUserGroupName());

		// Groups are matched by name, and a positive id means the group exists. Its members are
		// read from the slave before saving and re-added after it, one AddUserToGroups call per
		// user.
		if (nSlaveGroupId > 0) {
			// Masters group exists in slave

			// At first, get membership to the group.
			List<Integer> masterMembership = this.daoGroupsSlave
					.GetUsersInGroup(nSlaveGroupId);
			// Neccessary for later restoring

			repResultType = ElementResult.ReplicationType.UPDATE;

			// The slave id replaces the master id so that SaveUserGroup updates the existing slave
			// group.
			group.setUserGroupId(nSlaveGroupId);
			nReturnCode = this.daoGroupsSlave.SaveUserGroup(group, false);

			// Restore the membership through group's slave id.
			for (Integer nUserId : masterMembership) {

				this.daoGroupsSlave.AddUserToGroups(nUserId,
						new int[] { nSlaveGroupId });
			}

			logger.info("Update group with SID: " + nSlaveGroupId);

		} else {
			// There's no such group in slave with corresponding name
			repResultType = ElementResult.ReplicationType.INSERT;

			group.setUserGroupId(-1); // Set -1 in order to trigger
										// 'Insert'Dao-method
			nReturnCode = this.daoGroupsSlave.SaveUserGroup(group, false);

			logger.info("Insert group with SID: " + nReturnCode);
		}

		// Establish master id for return, otherwise, group's SlaveId will be
		// returned
		group.setUserGroupId(nGroupIdInMaster);

		// The group's master id was restored above, so the caller's object ends unchanged apart
		// from the save. A negative return marks ERROR.
		if (nReturnCode < 0)
			repResultType = ElementResult.ReplicationType.ERROR;

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.GROUP);
		result.setElementName(group.getUserGroupName());
		result.setAction(repResultType);
		result.setElementMID(nGroupIdInMaster);
		// SID and error code carry the same value: positive is the slave id, negative is the
		// failure code.
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);
		return result;
	}

	/**
	 * @brief Saves or updates user with data of given master object. If a user
	 *        with such name already exists, it will be updated, otherwise,
	 *        insert. If the given user object has membership in some groups in
	 *        master, the major part of the function deals just with it. If
	 *        similar groups exists in slave as well, membership will be
	 *        establish.
	 * 
	 * @param user
	 *            The user object in master, which has to be replicated.
	 * 
	 * @return The ElementResult object with respect to the insert/update
	 *         process.
	 */
	private ElementResult replicateUser(UserInfo user) {

		// The user argument supplies only the name and the MID. The data that gets saved comes
		// from a second master read by name that includes group membership.
		int nUserIdInMaster = user.getUserId(); // Save master id for later
												// mapping

		int nReturnCode = -2141100;

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		// Check if there's the given user in slave
		UserInfo slaveUser = daoUsersSlave.GetUsersInfos(user.getUserName(),
				false);
		// Load user from master, with group membership, if exists
		UserInfo masterUser = daoUsersMaster
				.GetUsersInfos(user.getUserName(), true);

		// Keep the group membership before it is reset in the master object
		UserGroup[] usersGroups = masterUser.getGroups();
		// The master group array is cleared before saving. Membership is rebuilt further down from
		// slave groups found by name.
		masterUser.setGroups(null); // Reset groups in master

		if (slaveUser != null) { // User exists in slave, update it with data
			// from master

			repResultType = ElementResult.ReplicationType.UPDATE;

			// Establish the password from master
			slaveUser.setPasswd(masterUser.getPasswd());
			// On update, only the password, the suspended flag and a cleared deleted flag come
			// from the master. All other fields of the slave user are kept, and a user marked
			// deleted on the slave is restored.
			slaveUser.setUserDeleted(false);
			slaveUser.setSuspended(masterUser.getSuspended());

			// Save user
			nReturnCode = this.daoUsersSlave.SaveUser(slaveUser, true);

			logger.debug("Update user with SID: " + slaveUser.getUserId());

		} else {
			// Such user doesn't exist in slave

			repResultType = ElementResult.ReplicationType.INSERT;

			masterUser.setUserId(-1); // Set -1 in order to trigger 'Insert'.. in
			// Dao
			nReturnCode = daoUsersSlave.SaveUser(masterUser);
			// The master id is restored on the object after the insert. The slave id is taken from
			// SaveUser's return value.
			masterUser.setUserId(nUserIdInMaster); // For return

			logger.debug("Insert user with SID: " + nReturnCode);
		}

		// Adopt group's membership for user on slave side.

		if (nReturnCode > 0) {// Test if the current user is saved, otherwise,
			// the membership establishing skipped

			ArrayList<Integer> existingGroupIds = new ArrayList<Integer>(); // Needed
																			// for
																			// groups
																			// that
																			// should
																			// be
																			// established

			if (usersGroups != null) { // Check if user has membership in a
				// group
				for (int i = 0; i < usersGroups.length; i++) {

					// Check if the masters group exists in slave
					int nSlaveGroupId = this.daoGroupsSlave
							.GetGroupIdByName(usersGroups[i].getUserGroupName());

					// Groups absent from the slave by name are skipped, not created, so the user
					// joins only the groups that already exist there.
					if (nSlaveGroupId > 0) {
						// User's membership can be established to the group
						existingGroupIds.add(nSlaveGroupId);
						logger.debug("User gets new membership to group: "
								+ usersGroups[i].getUserGroupName());

					} else {
						// This user's group doesn't exists in slave, membership
						// won't be established in slave
						logger
								.debug("Group "
										+ usersGroups[i].getUserGroupName()
										+ " not exists in slave. The Membership is skipped in that slave.");
					}
				}

				// Establish new membership for user on slave side.

				int[] anGroups = new int[existingGroupIds.size()];

				// AddUserToGroups is called even with an empty array when none of the user's
				// groups exist on the slave.
				for (int i = 0; i < existingGroupIds.size(); i++)
					anGroups[i] = existingGroupIds.get(i);

				// Set membership for the user through Dao
				daoGroupsSlave.AddUserToGroups(nReturnCode, anGroups);
			}

		} else {
			// Here a return code of 0 also counts as ERROR, whereas groups, templates and
			// sequences mark only negative codes.
			repResultType = ElementResult.ReplicationType.ERROR;
		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.USER);

		result.setElementName(user.getUserName());
		result.setAction(repResultType);
		result.setElementMID(nUserIdInMaster);
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Helper method to retrieve the code tree for given code- (category)
	 *        id. The tree is represented in ascending order, e.g.
	 *        ["Central", "Compressor", "Comp 6"].
	 * 
	 * @param nStartCategoryId
	 *            The category id, for which should the category's tree is
	 *            obtained.
	 * @return The list with names of the codes in ascending order.
	 */

	private List<String> getCategoryTree(int nStartCategoryId) {

		List<String> catTree = new LinkedList<String>();

		// A parent id of 0 marks the top, so an id of 0 yields an empty list.
		while (nStartCategoryId != 0) {
			Category cat = this.daoCategoriesMaster
					.GetCategoryWithParent(nStartCategoryId);
			// Each step prepends, so the list runs from the top directory down to the given one.
			// For example, id 19 with parent 7, whose parent is 0, gives [name of 7, name of 19].
			catTree.add(0, cat.getName());
			nStartCategoryId = cat.getIdParent();
		}

		return catTree;
	}

	/**
	 * @brief Helper method to retrieve the event tree for given event's id.
	 *        The tree is represented in ascending order, e.g. ["Central", "Comp
	 *        6"].
	 * 
	 * @param nStartEventId
	 *            The event's id, for which should the event's names are
	 *            obtained.
	 * @return The array with names of the event in ascending order.
	 */
	private List<String> getEventTreeWithNames(int nStartEventId) {

		List<String> eventTree = new LinkedList<String>();

		// The walk stops at parent id 0. "Events" is then prepended as a root label; the list only
		// feeds the log line in replicateEvents.
		while (nStartEventId != 0) {
			Event event = this.daoEventsMaster.GetEvent(nStartEventId);
			eventTree.add(0, event.getName());
			nStartEventId = event.getParentId();
		}

		// Prepend the name of the root node
		eventTree.add(0, "Events");

		return eventTree;
	}

   /**
     * @brief Helper method to retrieve the event tree for given event's id.
     *        The tree is represented in ascending order, e.g. ["0 ,7, 19, 5"].
     * 
     * @param nStartEventId
     *            The event's id, for which should the event's ids are
     *            obtained.
     * @return The array with ids of the event in ascending order.
     */
	private List<Integer> getEventTreeWithIds(int nStartEventId) {

		// The concrete type must stay LinkedList, because replicateEvent casts the result to
		// LinkedList and calls pollFirst.
		LinkedList<Integer> eventTree = new LinkedList<Integer>();

		while (nStartEventId != 0) {
			Event event = this.daoEventsMaster.GetEvent(nStartEventId);
			eventTree.add(0, event.getId());
			nStartEventId = event.getParentId();
		}

		// The result runs root-first with a leading 0. For example, event 5 with parents 19 and 7
		// gives [0, 7, 19, 5].
		eventTree.add(0, 0);

		return eventTree;
	}

	/**
	 * Identifies for the source code path the possible target code path. Create
	 * new code directories, whenever needed.
	 * 
	 * @param catTree
	 *            The list with the source path, ascending order.
	 * @return the ID of the last code in the target code tree for the
	 *         particular code tree in source machine.
	 */
	private int identifyCatInSlave(List<String> catTree) {

		// The slave tree is loaded once per call, and new categories are attached to this
		// in-memory tree as the walk proceeds.
		Category rootCategorySlave = this.daoCategoriesSlave
				.GetCategories(5);
		int nParentID = 0;

		// Each name is searched depth-first below the current node. The first case-insensitive
		// match with a positive id wins, even if it sits deeper than one level.
		for (String catName : catTree) {

			// Try to find this master's directory in slave
			int nCatId = this.findDirectory(catName, rootCategorySlave
					.getChildren());

			// If the code wasn't found, create it in slave
			if (nCatId == -1) {

				// The new category is placed under the previous level's id, which is 0 for the top
				// level. It gets the same type 5 that GetCategories used to load the tree.
				Category newCategory = new Category();
				newCategory.setIdParent(nParentID);
				newCategory.setParent(rootCategorySlave);
				newCategory.setIdNumber(-1);
				newCategory.setName(catName);
				newCategory.setType(5);
				nCatId = daoCategoriesSlave.SaveCategory(newCategory);
				logger.info("Category " + catName
						+ " wasn't existing in slave so insert it with SID: "
						+ nCatId);
				rootCategorySlave = newCategory;

			} else {
				// rootCategorySlave advances only to a direct child whose name equals catName
				// exactly (case-sensitive). findDirectory matched case-insensitively and at any
				// depth, so if no direct child matches, the next name is searched from the same
				// node.
				Category cats[] = (Category[]) rootCategorySlave.getChildren();

				// Iterate over children of rootCat and find the subtree of
				// current code
				for (Category cat : cats) {
					if (cat.getName().equals(catName))
						rootCategorySlave = cat;
				}
			}

			// After the loop this holds the id of the last path level. An empty path, as for a
			// root template or sequence, returns 0.
			nParentID = nCatId;
		}

		return nParentID;
	}

	/**
	 * @brief Saves template in slave instance via insert or update. Its
	 *        elements, especially certain ones, might refer some other entities
	 *        with ids, which are not known for slave. Therefore, technically
	 *        speaking those either should replicate explicitly or skip.
	 * 
	 * 
	 * @param template
	 *            The particular template, which needed to replicate.
	 * @param rights
	 *            The collection of the user rights, in which should the
	 *            template to be established for the particular groups in the
	 *            slave.
	 * 
	 * @return The correspond ElementResult for user for the template
	 *         replication.
	 */

	private ElementResult replicateTemplate(Template template,
			Set<GroupRights> rights) {

		int nTemplateIdInMaster = template.getId(); // Save master id

		List<String> catTree = new LinkedList<String>(); // Container for
															// category
															// code tree of
															// template
		int nTempaltesCatId = template.getCategoryId();

		// Check whether it's in root
		if (nTempaltesCatId == 0) {
			logger.debug("Template " + template.getName() + " is stored in root.");

		}
		else {
			catTree = this.getCategoryTree(nTempaltesCatId);
			// The last list entry is the template's own directory.
			logger.info("Template "
						+ template.getName()+ " has code "
						+ catTree.get(catTree.size() - 1) + " within tree "
						+ catTree.toString());
		}
		

		int nParentID = this.identifyCatInSlave(catTree);

		logger.debug("Category for template has SID: " + nParentID);

		// A negative directory id aborts with ReplicationException -2141302, which the caller's
		// catch turns into an ERROR entry.
		if (nParentID >= 0) {

			// The template object is modified in place: category, element ids, groups and id end
			// with slave values and are not restored.
			template.setCategoryId(nParentID);

			TemplateElement[] templateElements = template
					.getTemplateElements();

			// organizeElements must run before the element ids are reset to -1, because it looks
			// up each element's DbText or DbImage in the master by the element's master id.
			if (template.getTemplateElements() != null) {
				// Replicate special elements
				this.organizeElements(template.getTemplateElements());

				// Generate new elements ids for each template element
				for (TemplateElement element : templateElements)
					element.setId(-1);
			}

			// Right-establising for the template
			logger.debug("Template's user rights are cleaned up");
			// The second argument 1 is the kind used for templates; sequences pass 2 in the same
			// call.
			int nSlaveTemplateId = daoTemplatesSlave.GetTempalteIdByName(
					template.getName(), nParentID, false);
			if (nSlaveTemplateId > 0)
				daoGroupsSlave.DeleteGroupRights(nSlaveTemplateId, 1);

			// Right of the template for the slave
			Set<UserGroup> templatesGroups = new HashSet<UserGroup>();

			// Default rights can be always established for the new template
			UserGroup defaultGroup = new UserGroup();
			// The group with id 0 and rights 7 is added for every template, whatever the rights
			// argument contains.
			defaultGroup.setGroupType(0);
			defaultGroup.setUserGroupId(0);
			defaultGroup.setUserGroupName("All Users");
			defaultGroup.setRights(7);
			templatesGroups.add(defaultGroup);

			logger.debug("Template get right " + defaultGroup.getRights()
					+ " for default group");

			// Find rights for each group and establish them for replicated
			// template. Only groups existing both in master and slave are
			// considered.
			Map<Integer, Integer> intersectionGroups = this
					.findIntersectionGroups(daoGroupsMaster
							.GetUserGroups(false), daoGroupsSlave
							.GetUserGroups(false));

			// Rights for groups without a slave counterpart are only logged and dropped.
			for (GroupRights right : rights) {

				if (intersectionGroups
						.keySet().contains(right.getUserGroupId())) {

					UserGroup newGroup = new UserGroup();
					newGroup.setGroupType(0);
					newGroup.setUserGroupId(intersectionGroups.get(right
							.getUserGroupId()));
					newGroup.setRights(right.getRights());

					templatesGroups.add(newGroup);

					logger.debug("Template get right " + newGroup.getRights()
								+ " for group with MID: "
								+ right.getUserGroupId() + " and SID: "
								+ newGroup.getUserGroupId());
				} else {
					logger.debug("Template cannot get right for group with MID: "
							+ right.getUserGroupId()
							+ ". Group not exists in slave.");
				}

			}

			// Establish rights for replicated template
			template.setGroups(templatesGroups
					.toArray(new UserGroup[templatesGroups.size()]));

			int nReturnCode = -2141300;
			ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

			// Check if given template exists in slave's directory
			int nIdforTemplate = daoTemplatesSlave.GetTempalteIdByName(template
					.getName(), nParentID, false);

			// The lookup is by name inside the resolved slave directory. A result of 0 or less
			// counts as missing.
			if (nIdforTemplate <= 0) { // Template with such name doesn't exist,
				// needs to be inserted
				repResultType = ElementResult.ReplicationType.INSERT;

				template.setId(-1);
				nReturnCode = daoTemplatesSlave
						.SaveTemplate(template, true);
				logger.info("Insert template with SID: " + template.getId());

			} else { // Template exists in slave, so needed to be updated

				repResultType = ElementResult.ReplicationType.UPDATE;

				template.setId(nIdforTemplate);

				// At first, its elements needed to be deleted
				daoTemplatesSlave.DeleteTemplateElements(nIdforTemplate);
				// Save and adopt changes
				nReturnCode = daoTemplatesSlave
						.SaveTemplate(template, true);

				logger.info("Update template with SID: " + template.getId());

			}

			if (nReturnCode < 0)
				repResultType = ElementResult.ReplicationType.ERROR;

			ElementResult result = new ElementResult(
					ElementResult.ReplicationElement.TEMPLATE);

			result.setElementName(template.getName());
			result.setAction(repResultType);
			result.setElementMID(nTemplateIdInMaster);
			result.setElementSID(nReturnCode);
			result.setErrorCode(nReturnCode);

			return result;
		} else {// Parent Id <0
			logger.error("Detected directory " + nParentID
					+ "does not exists");
			throw new ReplicationException("Detected directory " + nParentID
					+ "does not exists!", -2141302);
		}

	}

	/**
	 * @brief Replicates the setup's data given setup. SetupDeviceData whose
	 *        deviceTypes not chosen for replication must be removed from
	 *        replication.
	 * 
	 * @param setup
	 *            The object of the setup to be replicated.
	 * @param deviceTypes
	 *            The SetupDeviceData corresponding to this deviceType ids
	 *            should be replicated.
	 * 
	 * @return The the ElementResult object with respect to the insert/update
	 *         process.
	 */
	private ElementResult replicateSetup(MeasSetup setup,
			Set<Integer> deviceTypes) {

		// Setups are matched by setup number, not by name or id.
		int nSetupNumber = setup.getSetupNumber(); // Save setup's setupNumber
													// and id for
		// later on
		int nSetupIdMaster = setup.getId();

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		int nReturnCode = -2141400;

		// Find out whether the such setup exists in slave
		MeasSetup setupSlave = daoSetupsSlave
				.GetMeasSetupBySetupNumber(nSetupNumber);

		if (setupSlave != null) {
			// Such setup exists in slave, it can only be updated if the
			// measTypes match

			// Check whether there are such measTypes in slave
			MeasType measTypeM = daoMeasTypeMaster.GetMeasType(setup
					.getMeasId());
			MeasType measTypeS = daoMeasTypeSlave.GetMeasType(setupSlave
					.getMeasId());

			if (measTypeS != null && measTypeM != null) { // There is such some
															// measType in slave

				if (measTypeM.getFilterType() == measTypeS.getFilterType()
						&& measTypeM.getFilterObject() == measTypeS
								.getFilterObject()
						&& measTypeM.getQuantity() == measTypeS.getQuantity()) {

					// measType is equal, setup can be updated
					repResultType = ElementResult.ReplicationType.UPDATE;

					// The slave measType id and setup id are put on the master object so that
					// SaveMeasSetup updates the existing slave setup.
					setup.setMeasId(measTypeS.getMeasId());
					setup.setId(setupSlave.getId());
				} else { // MeasTypes differs, setup can't be replicated

					logger.error("MeasTypes differs.");
					repResultType = ElementResult.ReplicationType.SKIP;
					nReturnCode = -2141402;
				}

			} else {
				// Technically speaking, if there is a setup in slave, a measType
				// must be also exists
				logger
						.error("Unexpected slave error. For existing setup doesn't exist a MeasType.");
				// If only the master measType exists the code is -2141405, if only the slave's
				// exists it is -2141404, and if both are missing it stays -2141400.
				repResultType = ElementResult.ReplicationType.ERROR;
				if (measTypeS != null && measTypeM != null)
					nReturnCode = -2141403;
				else if (measTypeM != null)
					nReturnCode = -2141405;
				else if (measTypeS != null)
					nReturnCode = -2141404;

			}
		} else {
			// There is no such setup in slave, it needed to be inserted
			repResultType = ElementResult.ReplicationType.INSERT;

			// Create measType in slave, if needed
			MeasType measTypeM = daoMeasTypeMaster.GetMeasType(setup
					.getMeasId());
			if (measTypeM != null) {
				// Check whether measType exists in slave
				MeasType measTypeS = daoMeasTypeSlave.GetMeasType(measTypeM);
				int nMeasTypeIdSlave;

				if (measTypeS == null) // MeasType don't exists in slave, needed
										// to be inserted
					nMeasTypeIdSlave = daoMeasTypeSlave.SaveMeasType(measTypeM);
				else
					// Use already existing measType
					nMeasTypeIdSlave = measTypeS.getMeasId();

				setup.setMeasId(nMeasTypeIdSlave);
				// An id of -1 makes SaveMeasSetup insert. The same call with the slave id updates.
				setup.setId(-1);
			} else {
				repResultType = ElementResult.ReplicationType.ERROR;
				nReturnCode = -2141405;
			}
		}

		// A SKIP from a measType mismatch also passes this test. No save branch is taken, so the
		// code stays -2141402 and the result ends as ERROR further down.
		if (repResultType != ElementResult.ReplicationType.ERROR) {

			// Get the subitems for the given master setup, only those which
			// have to replicate
			Set<DeviceSetupData> dsdForRep = new HashSet<DeviceSetupData>();
			DeviceSetupData[] dsdSetup = daoDeviceTypesMaster
					.GetDeviceSetupDataForSetup(nSetupIdMaster);

			// A setup with no subitems throws -2141406 here. In the insert branch a measType may
			// already have been saved in the same slave transaction before this throw.
			if (dsdSetup != null) {
				// Only subitems whose device id is among the fitting master device type ids are
				// kept.
				for (DeviceSetupData dsd : dsdSetup)
					if (deviceTypes.contains(dsd.getDeviceId()))
						dsdForRep.add(dsd);
			} else {// The setup has no subitems
				nReturnCode = -2141406;
				throw new ReplicationException("Setup contains no DeviceSetupData.",
						nReturnCode);
			}

			if (repResultType == ElementResult.ReplicationType.INSERT) {
				nReturnCode = daoSetupsSlave.SaveMeasSetup(setup); // Save the
																	// setup and
																	// get its
																	// SID from
																	// method
																	// return
				logger.info("Insert setup with SID: " + nReturnCode);

			} else if (repResultType == ElementResult.ReplicationType.UPDATE) {
				nReturnCode = daoSetupsSlave.SaveMeasSetup(setup); // Save the
																	// setup
																	// and get
																	// its SID
																	// from
																	// method
																	// return
				logger.info("Update setup with SID: " + nReturnCode);
			}

			// Save setupDeviceData for setups
			if (nReturnCode > 0) {

				// Correct setupitem's setupdata from master for corresponding
				// ids in slave - setup's ids
				// and deviceTypes' ids

				// Obtain all deviceTypes from slave
				DeviceType[] deviceTypesSalve = daoDeviceTypesSlave
						.GetDeviceTypes(false);

				// Obtain all deviceTypes from master
				DeviceType[] deviceTypesSelected = daoDeviceTypesMaster
						.GetDeviceTypes(false);

				// Find corresponding deviceTypes between both systems
				Map<Integer, Integer> deviceTypeSlaveMapping = this
						.getDeviceTypeIdMapping(deviceTypesSelected,
								deviceTypesSalve);

				// Set newly obtained ids in setup data relations
				for (DeviceSetupData data : dsdForRep) {

					logger.debug("Correct SetupDeviceData's Device_ID from "
								+ data.getDeviceId() + " to "
								+ deviceTypeSlaveMapping.get(data
										.getDeviceId()));
					// The mapping here is rebuilt from all master device types by name, so every
					// id kept above has a slave counterpart.
					data.setDeviceId(deviceTypeSlaveMapping.get(data
								.getDeviceId()));

					logger.debug("Correct SetupDeviceData's SetupID from "
								+ data.getSetupId() + " to " + nReturnCode);
					// Every kept subitem is re-pointed at the saved setup's slave id before
					// saving.
					data.setSetupId(nReturnCode);
				}

				// Save the setting for a setup
				daoDeviceTypesSlave
						.SaveDeviceSetupData(dsdForRep
								.toArray(new DeviceSetupData[dsdForRep.size()]));
			} else {
				logger.error("Error during setup saving.");
				repResultType = ElementResult.ReplicationType.ERROR;
			}

		} else
			logger.warn("Setup cannot replicate!");

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.SETUP);

		// The display name joins setup number and name, e.g. "12 Pump".
		result.setElementName(setup.getSetupNumber() + " " + setup.getName());
		result.setAction(repResultType);
		result.setElementMID(nSetupIdMaster);
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Replicates the sequence's data via sequenceDao class.
	 * 
	 * @param sequence
	 *            The sequence, which is to replicate to slave.
	 * @param rights
	 *            The set of rights, for which should the sequences are
	 *            establish for slave.
	 * @return the ElementResult of the correspond sequence.
	 */
	private ElementResult replicateSequence(Sequence sequence,
			Set<GroupRights> rights) {

		int nSequenceIdInMaster = sequence.getId(); // Save master id for later
													// mapping

		// Determine sequence's actual category
		List<String> catTree = new LinkedList<String>();
		int nSequenceCatId = sequence.getCategoryId();

		// Check whether it's in root
		if (nSequenceCatId == 0) {
			logger.debug("Sequence is stored in root.");

		}
		else {
			catTree = this.getCategoryTree(nSequenceCatId);
			logger.info("Sequence has code "
						+ catTree.get(catTree.size() - 1) + " within tree "
						+ catTree.toString());
		}		

		int nParentID = this.identifyCatInSlave(catTree);

		logger.debug("Category for sequence has SID: " + nParentID);

		if (nParentID >= 0) {
			sequence.setCategoryId(nParentID); // Set found, actual category id

			SequenceElement[] sequenceElements = sequence.getSequenceElements();

			// Replicate each sequenceElement's template and refer to its
			// slave id
			logger.info("Start replicating sequence's templates.");
			// Each element's template is replicated with an empty rights set, so only the default
			// group gets rights. A ReplicationException from any template aborts the whole
			// sequence.
			for (SequenceElement seqElement : sequenceElements) {

				int nTemplateIdMaster = seqElement.getTemplateId();

				ElementResult result = this.replicateTemplate(daoTemplatesMaster
						.GetTemplate(-1, nTemplateIdMaster),
						new HashSet<GroupRights>());
				// The element now refers to the template's slave id, taken from the result SID.
				seqElement.setTemplateId(result.getElementSID());
			}
			logger.info("Finished replicating sequence's templates.");

			// Rights-establising for the sequence
			logger.debug("Sequence's user rights are cleaned up");
			// Sequences pass kind 2 here, templates pass 1.
			int nSlaveSequenceId = this.daoSequenceSlave.GetSequenceIdByName(
					sequence.getName(), nParentID);
			if (nSlaveSequenceId > 0)
				daoGroupsSlave.DeleteGroupRights(nSlaveSequenceId, 2);

			// Rights-establising for the sequence
			Set<UserGroup> sequenceGroups = new HashSet<UserGroup>();

			// Default rights can be always established for the new sequence
			UserGroup defaultGroup = new UserGroup();
			defaultGroup.setGroupType(0);
			defaultGroup.setUserGroupId(0);
			defaultGroup.setUserGroupName("All Users");
			defaultGroup.setRights(7);
			sequenceGroups.add(defaultGroup);

			logger.debug("Sequence get right " + defaultGroup.getRights()
					+ " for default group");

			// Find rights for each group and establish them for replicated
			// sequence
			// Need only where exists a user group in slave
			Map<Integer, Integer> intersectionGroups = this
					.findIntersectionGroups(daoGroupsMaster
							.GetUserGroups(false), daoGroupsSlave
							.GetUserGroups(false));

			for (GroupRights right : rights) {

				if (intersectionGroups.keySet()
						.contains(right.getUserGroupId())) {

					UserGroup newGroup = new UserGroup();
					newGroup.setGroupType(0);
					newGroup.setUserGroupId(intersectionGroups.get(right
							.getUserGroupId()));
					newGroup.setRights(right.getRights());

					sequenceGroups.add(newGroup);
					logger.debug("Sequence get right " + newGroup.getRights()
								+ " for group with MID: "
								+ right.getUserGroupId() + " and SID: "
								+ newGroup.getUserGroupId());

				} else {
					logger
							.debug("Sequence cannot get right for group with MID: "
									+ right.getUserGroupId()
									+ ". Group not exists in slave.");

				}

			}

			sequence.setGroups(sequenceGroups
					.toArray(new UserGroup[sequenceGroups.size()]));

			int nReturnCode = -2141500;
			ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

			// Check if given sequences exists in slave's directory
			int nIdForSequence = this.daoSequenceSlave.GetSequenceIdByName(
					sequence.getName(), nParentID);

			// The lookup is by name within the resolved slave directory. A result of 0 or less
			// leads to an insert.
			if (nIdForSequence <= 0) { // Sequence with such name doesn't exist,
										// needs to be inserted
				repResultType = ElementResult.ReplicationType.INSERT;

				sequence.setId(-1); // In order to trigger 'insert' in Seq Dao

				nReturnCode = this.daoSequenceSlave.SaveSequence(sequence,
						false);
				logger.info("Insert sequence with SID: " + sequence.getId());
			} else {
				repResultType = ElementResult.ReplicationType.UPDATE;
				sequence.setId(nIdForSequence);

				nReturnCode = this.daoSequenceSlave.SaveSequence(sequence,
						false);

				logger.info("Update sequence with SID: " + sequence.getId());
			}

			if (nReturnCode < 0)
				repResultType = ElementResult.ReplicationType.ERROR;

			ElementResult result = new ElementResult(
					ElementResult.ReplicationElement.SEQUENCE);

			result.setElementName(sequence.getName());
			result.setAction(repResultType);
			result.setElementMID(nSequenceIdInMaster);
			result.setElementSID(nReturnCode);
			result.setErrorCode(nReturnCode);

			return result;
		} else {// Parent Id <0
			logger.error("Detected directory " + nParentID
					+ "does not exists");
			throw new ReplicationException("Detected directory " + nParentID
					+ "does not exists!", -2141502);
		}

	}

	/**
	 * @brief Replicates sensor's data via sensorDao class.
	 * 
	 * @param sensor
	 *            The sensor inst in master, which is to replicate to slave.
	 * 
	 * @return the ElementResult of the correspond sensor.
	 */
	private ElementResult replicateSensor(SensorInfo sensor) {

		int nSensorIdInMaster = sensor.getSensorId(); // Save master id for later
														// mapping
		int nReturnCode = -2141600;

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		// Check for existing sensor in slave
		SensorInfo slaveSensor = daoSensorSlave.GetSensorInfoByName(sensor
				.getName());

		if (slaveSensor != null) { // There's a sensor with that name in slave

			repResultType = ElementResult.ReplicationType.UPDATE;

			// Copy deviceType's id and sensor's id from existing sensor in
			// slave
			sensor.setUniqueDeviceTypeID(slaveSensor.getUniqueDeviceTypeID());
			// On update, the slave's device type id and sensor id replace the master's, and the
			// object keeps them afterwards.
			sensor.setSensorId(slaveSensor.getSensorId());

			nReturnCode = this.daoSensorSlave.SaveSensorInfo(sensor);
			logger.info("Update sensor with SID: "
						+ slaveSensor.getSensorId());

		} else { // There's no such sensor in slave
			// Insert new one

			repResultType = ElementResult.ReplicationType.INSERT;

			// Reset values to trigger insert
			sensor.setUniqueDeviceTypeID(0);
			// An id of -1 triggers the insert. The device type id is reset to 0 so no master value
			// is carried over.
			sensor.setSensorId(-1);

			nReturnCode = this.daoSensorSlave.SaveSensorInfo(sensor);
			
			// For result return
			sensor.setSensorId(nSensorIdInMaster);
			logger.info("Insert sensor with SID: " + nReturnCode);
		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.SENSOR);

		result.setElementName(sensor.getName());
		result.setAction(repResultType);
		result.setElementMID(nSensorIdInMaster);
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Replicates data for given freqSet-Model (frequencySet withh
	 *        frequencies in master) to the slave instance. It replicates all
	 *        frequencies of given freqsets as well. If freqSet already exists
	 *        in slave, it will be updated, otherwise inserted.
	 * 
	 * @param freqSet
	 *            The freqSet-Model representing freqSet with the frequencies.
	 *            Both will be replicated to slave.
	 * 
	 * @return the ElementResult of the correspond freqSet.
	 */
	private ElementResult replicateFreqSet(FreqSet freqSet) {

		int nFreqSetIdInMaster = freqSet.getId(); // Save master id for later

		int nReturnCode = -2141700;

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		// Check if there is such freqSet in slave
		FreqSet slaveFreqSet = daoFreqSetsSlave.GetFreqSetByName(freqSet
				.getName());

		// All frequencies are read from the master before the branch and are saved together with
		// the set in either case.
		Frequency[] allFrequencies = daoFreqSetsMaster
				.GetFrequenciesForFreqSet(nFreqSetIdInMaster);

		if (slaveFreqSet != null) { // FreqSet exists in slave

			repResultType = ElementResult.ReplicationType.UPDATE;

			// Update freqSet
			int nFreqSetSlaveId = slaveFreqSet.getId();
			// Each frequency is re-pointed to the existing slave set id before the save.
			freqSet.setId(nFreqSetSlaveId);

			// Establish new freqSet ref in frequencies
			for (Frequency freq : allFrequencies)
				freq.setRefFreqSet(nFreqSetSlaveId);

			// Set novel frequencies to the updated freqSet
			freqSet.setFrequencies(allFrequencies);

			nReturnCode = this.daoFreqSetsSlave.SaveFreqSet(freqSet);
			logger.info("Update FrequencySet with SID: " + nReturnCode);

		} else { // FreqSet with such name doesn't exists in slave

			repResultType = ElementResult.ReplicationType.INSERT;
			freqSet.setId(-1); // Trigger insert
			freqSet.setFrequencies(allFrequencies);

			nReturnCode = this.daoFreqSetsSlave.SaveFreqSet(freqSet);
			logger.info("Insert FrequencySet with SID: " + nReturnCode);
		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.FREQSET);

		result.setElementName(freqSet.getName());
		result.setAction(repResultType);
		result.setElementMID(nFreqSetIdInMaster);
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Replicates given bear info to slave instance only. Just bear info
	 *        without dependences.
	 * 
	 * @param bearinfo
	 *            The bearinfo object, that is to be replicated to slave.
	 * 
	 * @return The ElementResult object of the correspond bearinfo.
	 */
	private ElementResult replicateBearInfo(BearInfo bearinfo) {

		int nBearInfoIdInMaster = bearinfo.getId(); // Save master id for later

		int nReturnCode = -2141800;

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		// Check if there's bearinfo with the same name and producer in slave
		BearInfo slaveBearInfo = daoBearInfoSlave.GetBearInfoByNameAndManufacturer(bearinfo.getName(), bearinfo.getManufacturer());
		
		// A bearinfo matches only when both name and manufacturer are equal.
		if (slaveBearInfo != null) {
			// BearInfo exists in slave

			repResultType = ElementResult.ReplicationType.UPDATE;
			
			bearinfo.setId(slaveBearInfo.getId());
			nReturnCode = daoBearInfoSlave.SaveBearInfo(bearinfo);
			logger.info("Update bearinfo with SID: " + slaveBearInfo.getId());
		}
		// Insert "new" bear info
		else {
			repResultType = ElementResult.ReplicationType.INSERT;
			// An id of -1 triggers the insert. The master id is put back afterwards for the
			// result.
			bearinfo.setId(-1);
			
			nReturnCode = this.daoBearInfoSlave.SaveBearInfo(bearinfo);
			
			// For result return
			bearinfo.setId(nBearInfoIdInMaster);
			logger.info("Insert bearinfo with SID: " + nReturnCode);
		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.BEARINFO);
		result.setElementName(bearinfo.getName());
		result.setAction(repResultType);
		result.setElementMID(nBearInfoIdInMaster);
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Replicates choosen event with dependencies (parents). If an event
	 *        exists in slave, it will be updated, if not, it will be inserted,
	 *        at position that need for a corresponding hierarchy.
	 * 
	 * @param event
	 *            The event to be replicated to the slave.
	 * 
	 * @return The ElementResult object for the given event.
	 */
	private ElementResult replicateEvent(Event event) {

		// Tree of hierarchy for event's id with ids as elements
		LinkedList<Integer> eventPath = (LinkedList<Integer>) this
				.getEventTreeWithIds(event.getId());
		// The leading 0 from getEventTreeWithIds stands for the root, so it is dropped. The walk
		// then starts with the top-level ancestor, e.g. [0, 7, 19, 5] becomes [7, 19, 5].
		eventPath.pollFirst(); // Skip root level.

		// The walk starts from the object returned by GetEvents(null). Its id becomes the parent
		// id for any top-level event inserted below.
		Event foundEvent = this.daoEventsSlave.GetEvents(null);

		Event tmpEventM = null; // For temporary event from master for current
		// path-nod

		int nCurrParId = 0;
		int nReturnCode = 0;
		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		/*
		 * Pseudocoding of the algorithm: Iterate over path nodes, start from
		 * the root-node and take for recent path-nod its child-nods. Search
		 * iteratively path-node's id (step-by-step taken) in found child-nods.
		 * After found the correspond path-nods in slave, take for it it's child
		 * nods and search there for analogical path-node by iteratively (taking
		 * from right to left, each for recent child-nods).
		 * 
		 * If corresponding event from master was not found, insert it in slave
		 * and pass it's id during passing of newly and following inserted
		 * events as parent id.
		 */
		while (!eventPath.isEmpty()) {

			tmpEventM = daoEventsMaster.GetEvent(eventPath.pollFirst());
			Event[] slaveEvents = foundEvent.getChildEvents();
			// The parent id is taken before the search so that an insert at this level goes under
			// the current slave node.
			nCurrParId = foundEvent.getId();
			if (slaveEvents != null) {

				for (Event slaveEvent : slaveEvents) {

					// Null names and codes are replaced with empty strings so equalsIgnoreCase can
					// be called on them. This changes only the loaded slave objects.
					if (slaveEvent.getName() == null)
						slaveEvent.setName("");
					if (slaveEvent.getCode() == null)
						slaveEvent.setCode("");

					// Nodes match on name and code together, both compared case-insensitively.
					// foundEvent keeps a value only when the loop breaks on a match and is null
					// after a full miss.
					if (slaveEvent.getName()
							.equalsIgnoreCase(tmpEventM.getName())
							&& slaveEvent.getCode().equalsIgnoreCase(
									tmpEventM.getCode())) {
						foundEvent = slaveEvent;
						break;
					} else
						foundEvent = null;
				}
			} else {// No child nodes in slave
				foundEvent = null;
			}

			if (foundEvent == null) { // Corresponding node was not found in
				// slave - insert

				Event newEvent = new Event();
				newEvent.setId(-1);
				newEvent.setCode(tmpEventM.getCode());
				newEvent.setName(tmpEventM.getName());
				newEvent.setColor(tmpEventM.getColor());
				newEvent.setMimosaId(tmpEventM.getMimosaId());
				newEvent.setParentId(nCurrParId);

				nReturnCode = daoEventsSlave.SaveEvent(newEvent);
				logger.info("Node '" + newEvent.getName() + "' with code '"
						+ newEvent.getCode()
						+ "' missed. Insert it with SID: " + nReturnCode);

				// The inserted node is reloaded so the next level searches its children and uses
				// its slave id as parent.
				foundEvent = daoEventsSlave.GetEvent(nReturnCode);

				if (tmpEventM.getId() == event.getId()) {
					logger
							.info("Insert event element with SID "
									+ nReturnCode);
				}

				// repResultType is overwritten on every path level, so the result reflects only
				// the last level, which is the event itself. An inserted ancestor under a found
				// target still reports UPDATE.
				repResultType = ElementResult.ReplicationType.INSERT;

			} else { // Correct path-node found --> update it
				// But only if the found node matches the initial event

				logger.info("Path element " + foundEvent.getName()
						+ " found with SID " + foundEvent.getId());

				// Only the node matching the requested event by name and code is saved. Ancestors
				// found along the path are left unchanged.
				if (foundEvent.getName().equalsIgnoreCase(event.getName())
						&& foundEvent.getCode().equalsIgnoreCase(
								event.getCode())) {
					// So current slavenode - master node!
					foundEvent.setColor(tmpEventM.getColor());
					foundEvent.setMimosaId(tmpEventM.getMimosaId());
					nReturnCode = daoEventsSlave.SaveEvent(foundEvent);
					logger.info("Update event element with SID " + nReturnCode);
				}
				repResultType = ElementResult.ReplicationType.UPDATE;

			}

		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.EVENT);

		result.setElementName(event.getName());
		result.setAction(repResultType);
		result.setElementMID(event.getId());
		// nReturnCode holds the value of the last SaveEvent call, which is the target's. It stays
		// 0 if the path had no levels.
		result.setElementSID(nReturnCode);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Replicates given license to slave. If the license type already
	 *        exists in slave, the skip occurs and just return message/value is
	 *        sent via ElementResult.
	 * 
	 * @param license
	 *            The license to be replicated to the slave.
	 * 
	 * @return The ElementResult representing what happened during license
	 *         replication.
	 */
	private ElementResult replicateLicense(LicenseInfo license) {

		// Licenses are compared by key type, not by key. A type already present among the slave's
		// replicable licenses is skipped with -2152001.
		LicenseConstants licenseType = LicenseConstants.get(license
				.getKeyType());

		ElementResult.ReplicationType repResultType = ElementResult.ReplicationType.NULL;

		int nReturnCode = -2142000;

		LicenseInfo[] slaveLicenses = daoLicensesSlave
				.GetReplicationableLicenses();

		Set<LicenseConstants> slaveLicenseTypes = new HashSet<LicenseConstants>();

		for (LicenseInfo li : slaveLicenses)
			slaveLicenseTypes.add(LicenseConstants.get(li.getKeyType()));

		if (slaveLicenseTypes.contains(licenseType)) {
			// There is already this license in slave

			repResultType = ElementResult.ReplicationType.SKIP;
			nReturnCode = -2152001;

		} else {

			repResultType = ElementResult.ReplicationType.INSERT;
			nReturnCode = daoLicensesSlave.SaveLicense(license, false);

		}

		ElementResult result = new ElementResult(
				ElementResult.ReplicationElement.LICENSE);
		result.setElementName(licenseType.getName());
		result.setAction(repResultType);
		// MID and SID are always -1 for licenses, so the outcome is carried only by the error
		// code.
		result.setElementMID(-1);
		result.setElementSID(-1);
		result.setErrorCode(nReturnCode);

		return result;
	}

	/**
	 * @brief Configure daos for slave and for master in private variables. This
	 *        method implicitly establishes all dao's into own storage in class.
	 * 
	 */
	private void configureDaos() {

		// Every DAO is resolved by instance name, one for the master and one for the slave.
		// MachineInfoDao exists only for the slave because codeMatch reads codes from there.
		daoUsersMaster = (UserInfoDao) DaoConfig.GetDao(szMaster,
				UserInfoDao.class);
		daoUsersSlave = (UserInfoDao) DaoConfig.GetDao(szSlave,
				UserInfoDao.class);
		daoGroupsMaster = (GroupDao) DaoConfig.GetDao(szMaster,
				GroupDao.class);
		daoGroupsSlave = (GroupDao) DaoConfig.GetDao(szSlave,
				GroupDao.class);
		daoTemplatesMaster = (TemplateDao) DaoConfig.GetDao(szMaster,
				TemplateDao.class);
		daoTemplatesSlave = (TemplateDao) DaoConfig.GetDao(szSlave,
				TemplateDao.class);
		daoCategoriesMaster = (CategoryDao) DaoConfig.GetDao(szMaster,
				CategoryDao.class);
		daoCategoriesSlave = (CategoryDao) DaoConfig.GetDao(szSlave,
				CategoryDao.class);
		daoSetupsMaster = (MeasSetupDao) DaoConfig.GetDao(szMaster,
				MeasSetupDao.class);
		daoSetupsSlave = (MeasSetupDao) DaoConfig.GetDao(szSlave,
				MeasSetupDao.class);
		daoDeviceTypesMaster = (DeviceDao) DaoConfig.GetDao(szMaster,
				DeviceDao.class);
		daoDeviceTypesSlave = (DeviceDao) DaoConfig.GetDao(szSlave,
				DeviceDao.class);
		daoMeasTypeMaster = (MeasTypeDao) DaoConfig.GetDao(szMaster,
				MeasTypeDao.class);
		daoMeasTypeSlave = (MeasTypeDao) DaoConfig.GetDao(szSlave,
				MeasTypeDao.class);
		daoMachineSlave = (MachineInfoDao) DaoConfig.GetDao(szSlave,
				MachineInfoDao.class);
		daoSequenceMaster = (ReportSequenceDao) DaoConfig.GetDao(szMaster,
				ReportSequenceDao.class);
		daoSequenceSlave = (ReportSequenceDao) DaoConfig.GetDao(szSlave,
				ReportSequenceDao.class);
		daoSensorMaster = (SensorInfoDao) DaoConfig.GetDao(szMaster,
				SensorInfoDao.class);
		daoSensorSlave = (SensorInfoDao) DaoConfig.GetDao(szSlave,
				SensorInfoDao.class);
		daoFreqSetsMaster = (FreqSetDao) DaoConfig.GetDao(szMaster,
				FreqSetDao.class);
		daoFreqSetsSlave = (FreqSetDao) DaoConfig.GetDao(szSlave,
				FreqSetDao.class);
		daoBearInfoMaster = (BearInfoDao) DaoConfig.GetDao(szMaster,
				BearInfoDao.class);
		daoBearInfoSlave = (BearInfoDao) DaoConfig.GetDao(szSlave,
				BearInfoDao.class);
		daoEventsMaster = (EventDao) DaoConfig.GetDao(szMaster,
				EventDao.class);
		daoEventsSlave = (EventDao) DaoConfig.GetDao(szSlave,
				EventDao.class);
		daoLicensesMaster = (LicenseDao) DaoConfig.GetDao(szMaster,
				LicenseDao.class);
		daoLicensesSlave = (LicenseDao) DaoConfig.GetDao(szSlave,
				LicenseDao.class);
	}

	/**
	 * @brief Find directory in slave corresponds the master's one. Uses same
	 *        names for equality computation.
	 * 
	 * @param szCode
	 *            the name of the particular master's directory
	 * @param cats
	 *            the arrays of the categories in slave
	 * @return the id of the found directory in slave, -1 otherwise
	 */

	private int findDirectory(String szCode, AbstractCategory[] cats) {
		// The search is depth-first over the given nodes and their children. The first
		// case-insensitive name match returns its id, and -1 means not found.
		int nFoundID = -1;
		if (cats != null) {

			for (int i = 0; i < cats.length; i++) {
				// Cast to own category object, this one knows more than abstract
				// category
				Category tmpCat = (Category) cats[i];

				if (tmpCat.getName().equalsIgnoreCase(szCode))
					// Found directory's id
					return tmpCat.getIdNumber();

				if (tmpCat.getChildren() != null) {
					// go deeper to found "equal" id at any deep
					nFoundID = findDirectory(szCode, tmpCat.getChildren());

					// Only a positive id from a subtree ends the search early; otherwise the
					// remaining siblings are still tried.
					if (nFoundID > 0)
						return nFoundID;
				}
			}

		}
		return -1;

	}

	/**
	 * @brief Finds out the equal deviceTypes between two deviceTypes
	 *        containers, which may contain equal deviceTypes as well. Uses same
	 *        names between deviceTypes for equality computation. Returns a
	 *        mapping between ids of each of deviceType and its corresponding in
	 *        other container. The ids of first container are taken as keys.
	 * 
	 * 
	 * @param keyDTypes
	 *            The collection of deviceType, whoose ids are to use as keys.
	 * @param valueDTypes
	 *            Another collection of deviceType, whoose are to use as
	 *            values.
	 * 
	 * @return The mapping relation between equals deviceTypes, whoose ids from
	 *         keyDType's ids as keys.
	 */

	private Map<Integer, Integer> getDeviceTypeIdMapping(
			DeviceType[] keyDTypes, DeviceType[] valueDTypes) {

		Map<Integer, Integer> correspondingDeviceTypes = new HashMap<Integer, Integer>();

		for (DeviceType keyDeviceType : keyDTypes) {

			for (DeviceType valueDeviceType : valueDTypes) {

				// Device types match by name, case-insensitively. If several value types share a
				// name, the last one wins. For example, master "Sensor A" id 3 and slave "sensor
				// a" id 8 give {3=8}.
				if (keyDeviceType.getName().equalsIgnoreCase(
						valueDeviceType.getName()))
					correspondingDeviceTypes.put(keyDeviceType
							.getDeviceTypeId(), valueDeviceType
							.getDeviceTypeId());

			}
		}

		return correspondingDeviceTypes;
	}

	/**
	 * @brief Adapts the template's elements for the target system. References
	 *        to DbTexts and DbImages are replicated, ids which are only valid
	 *        in the source system are cleaned up.
	 * 
	 * @param elementsOfTemplate
	 *            The list of the elements of the template, which needed to
	 *            adopt. The list of element will updated and saved in the
	 *            target system.
	 */
	private void organizeElements(TemplateElement[] elementsOfTemplate) {

		// Elements are handled by their numeric type. Any type not listed here passes unchanged.
		for (TemplateElement element : elementsOfTemplate) {

			// For type 60, the slave DbText id is resolved, and then both the embedded text object
			// and the editor's DBTextId are set to it.
			if (element.getElementType() == 60) {
				// Text element referring to a DbText: replicate the DbText
				// (or look it up if already replicated) and refer the element
				// to its slave id.

				// Text, from which should info picked
				int dbTextIdMaster = daoTemplatesMaster
						.GetDBTextIdByTemplateElemId(element.getId());
				logger.debug("Template has a type 60 TextElement with MID: "
						+ element.getId()
						+ " that refer to DBText with MID: " + dbTextIdMaster);

				int dbTextIdSlave = -1;

				// Replicate the DbText separately first, after that refer id to
				// it from the corresponding slave's element
				if (!this.replicatedDbTexts.contains(dbTextIdMaster)) {
					// replicatedDbTexts decides between replicating the text and only looking up
					// its slave id by name.
					DbText dbTextMaster = daoTemplatesMaster
							.GetDbText(userInfo.getUserId(), dbTextIdMaster);

					// save or update DbText in slave, obtain slave id
					dbTextIdSlave = this.replicateDbTextOrImage(dbTextMaster);

				} else {
					// that's text was already replicated before
					logger.debug("DbText with MID " + dbTextIdMaster
							+ " is already replicated for that slave");

					DbText dbText = daoTemplatesMaster.GetDbText(userInfo
							.getUserId(), dbTextIdMaster);
					dbTextIdSlave = daoTemplatesSlave.GetDbTextIdByName(dbText
							.getName());
				}

				// Type 60 elements must be TextElements whose editor text is a DbText, or these
				// casts throw.
				DbText text = (DbText) ((TextElement) element).getEditorTxt()
						.getText();
				text.setId(dbTextIdSlave);

				EditorText editorText = ((TextElement) element).getEditorTxt();
				editorText.setDBTextId(dbTextIdSlave);

			} else if (element.getElementType() == 68) {
				// Text references to the source system are removed
				TextElement textElement = (TextElement) element;
				logger
						.debug("Template has a type 68 TextElement with MID: "
								+ textElement.getId() + ". It's set to null");
				// For type 68, the text and its id are cleared so no master id reaches the slave.
				textElement.getEditorTxt().setText(null);
				textElement.getEditorTxt().setDBTextId(0);

			} else if (element.getElementType() == 69) {
				// Image references to the source system are removed
				ImageElement imageElement = (ImageElement) element;
				logger
						.debug("Template has a type 69 ImageElement with MID: "
								+ imageElement.getId() + ". It's set to null");

				imageElement.getEditorImg().setImage(null);
				imageElement.getEditorImg().setDBImageId(0);

			} else if (element.getElementType() == 61) {
				// Image element referring to a DbImage of master

				int dbImageIdMaster = daoTemplatesMaster
						.GetDBImageIdByTemplateElemId(element.getId());

				// A positive id is replicated and a 0 is only logged. A negative id leaves the
				// element unchanged.
				if (dbImageIdMaster > 0) {

					logger
							.debug("Template has a type 61 ImageElement with MID:"
									+ element.getId()
									+ " that refer to DbImage with MID: "
									+ dbImageIdMaster);

					int dbImageIdSlave = -1;

					// Replicate the DbImage separately first, after that refer
					// id to it from the corresponding slave's element
					if (!this.replicatedDbImages.contains(dbImageIdMaster)) {
						DbImage dbImageMaster = daoTemplatesMaster.GetDbImage(
								userInfo.getUserId(), dbImageIdMaster);

						// save or update DbImage in slave, obtain slave id
						dbImageIdSlave = this
								.replicateDbTextOrImage(dbImageMaster);

					} else {
						// that's image was already replicated before
						logger.debug("DbImage with MID: " + dbImageIdMaster
								+ " is already replicated for that slave");

						DbImage dbImage = daoTemplatesMaster.GetDbImage(
								userInfo.getUserId(), dbImageIdMaster);
						dbImageIdSlave = daoTemplatesSlave
								.GetDbImageIdByName(dbImage.getName());
					}

					DbImage image = (DbImage) ((ImageElement) element)
							.getEditorImg().getImage();

					// Refer id to it from the corresponding slave's element
					image.setId(dbImageIdSlave);

					EditorImage editorImage = ((ImageElement) element)
							.getEditorImg();
					editorImage.setDBImageId(dbImageIdSlave);

				} else if (dbImageIdMaster == 0) {
					// template has an ImageElement without DbImage reference
					logger.debug("Template has a type 61 ImageElement with MID:"
							+ element.getId() + " that doesn't refer"
							+ " to an DbImage.");
				}

			} else if (element.getElementType() == 64) {
				// pick only graph element
				GraphElement graphElement = (GraphElement) element;
				logger.debug("Template has a type 64 GraphElement with MID: "
						+ graphElement.getId()
						+ ". It's MeasPonitInfos and FilterSettings are cleaned up");
				// Measurement point info is dropped for graph elements, and their filter is
				// cleaned below.
				graphElement.setMeasPointInfo(null);

				// Kill absolut id pointed parameters
				DisplaySettings displaySettings = graphElement.getDSettings();
				if (displaySettings != null) {

					if (displaySettings.getMFilter() != null) {

						MasterFilter mFilter = displaySettings.getMFilter();
						// Drop the id based filter settings
						this.cleanupFilterSettings(mFilter);
					}

				}

			} else if (element.getElementType() == 72) {
				// pick only compliant element
				CompliantElement compliantElement = (CompliantElement) element;
				logger.debug("Template has a type 72 CompliantElement with MID: "
						+ compliantElement.getId()
						+ ". It's FilterSettings are cleaned up");

				// Kill absolut id pointed parameters
				if (compliantElement.getMFilter() != null) {
					MasterFilter mFilter = compliantElement.getMFilter();
					// Drop the id based filter settings
					this.cleanupFilterSettings(mFilter);
				}

			} else if (element.getElementType() == 70) {
				// pick only event element
				EventElement eventElement = (EventElement) element;
				logger
						.debug("Template has a type 70 EventElement with MID: "
								+ eventElement.getId()
								+ ". It's FilterSettings are cleaned up");

				// Kill absolut id pointed parameters
				if (eventElement.getMFilter() != null) {
					MasterFilter mFilter = eventElement.getMFilter();
					// Drop the id based filter settings
					this.cleanupFilterSettings(mFilter);
				}

			} else if (element.getElementType() == 65) {
				// Table Element
				TableElement tableElement = (TableElement) element;
				logger.debug("Template has a type 65 EventElement with MID: "
						+ tableElement.getId()
						+ ". It's MeasPonitInfos and FilterSettings are cleaned up");

				tableElement.setMeasPointInfo(null);

				// Kill absolut id pointed parameters
				DisplaySettings displaySettings = tableElement.getDSettings();
				if (displaySettings != null) {

					if (displaySettings.getMFilter() != null) {

						MasterFilter mFilter = displaySettings.getMFilter();
						// Drop the id based filter settings
						this.cleanupFilterSettings(mFilter);
					}
				}
			} else if (element.getElementType() == 66) {
				// Alarm Element
				AlarmElement alarmElement = (AlarmElement) element;
				logger.debug("Template has a type 66 AlarmElement with MID: "
						+ alarmElement.getId()
						+ ". It's MeasPonitInfos and FilterSettings are cleaned up");

				// cleanupFilterSettings accepts null, so no check is needed here.
				alarmElement.setMeasPointInfo(null);
				// Kill ids pointed parameter
				this.cleanupFilterSettings(alarmElement.getMFilter());

			} else if (element.getElementType() == 62) {
				// TextElement
				TextElement textElement = (TextElement) element;
				// Types 62 and 63 are kept exactly as they come from the master.
				logger
						.debug("Template has a type 62 TextElement with MID: "
								+ textElement.getId()
								+ ". The element will adopt but the reference won't check.");

				// The element is adopted as is, its reference is not checked
			} else if (element.getElementType() == 63) {
				// ImageElement
				ImageElement imageElement = (ImageElement) element;
				logger
						.debug("Template has a type 63 ImageElement with MID: "
								+ imageElement.getId()
								+ ". The element will adopt but the reference won't check.");

				// The element is adopted as is, its reference is not checked

			} else if (element.getElementType() == 76) {
				// Search element
				FindingSearchElement search = (FindingSearchElement) element;
				FindingSearch searchSettings = search.getSearchSettings();
				if (null != searchSettings) {
					// For type 76, tree node ids, inspectors and the user id are cleared; user id
					// 0 replaces the master's.
					searchSettings.setTreeNodeIds(null);
					searchSettings.setActionInspectors(null);
					searchSettings.setFindingInspectors(null);
					searchSettings.setUserId(0);
				}
				logger
						.debug("Template has a type 76 FindingSearch element with MID: "
								+ search.getId()
								+ ". It's data is set to null.");

			} else if (element.getElementType() == 75) {
				// Finding element
				FindingElement elem = (FindingElement) element;
				Finding findingObj = elem.getFindingObj();
				if (null != findingObj) {
					// For type 75, inspector ids on the finding and on every non-null action are
					// zeroed.
					findingObj.setInspectorId(0);
					Action[] actions = findingObj.getActions();
					if (null != actions) {
						for (int nAction = 0; nAction < actions.length; nAction++) {
							if (null != actions[nAction]) {
								actions[nAction].setInspectorId(0);
							}
						}
					}
				}
				logger
						.debug("Template has a type 75 Finding element with MID: "
								+ elem.getId()
								+ ". It's data is set to null.");

			}

		}

	}

	/**
	 * @brief Replicates the DBText/DbImage to slave. It must determine whether
	 *        the DbText/DbImage exists or not.
	 * 
	 * @param textOrImage
	 *            An DBText/DbImage object, which is to replicate to slave.
	 *            Names should be kept.
	 * 
	 * @return The result of saving the DbText/DbImage in slave
	 */

	private int replicateDbTextOrImage(Object textOrImage) {

		// The method returns 0 when the object is neither a DbText nor a DbImage.
		int nResult = 0;

		if (textOrImage instanceof DbText) {
			DbText dbText = (DbText) textOrImage;

			// Check if such text with same name exists in slave
			int nDbTextIdSlave = daoTemplatesSlave.GetDbTextIdByName(dbText
					.getName());

			// Texts and images are matched by name, and a positive id means update. The return
			// value is whatever SaveDatabaseTextOrImage yields, used by the caller as the slave
			// id.
			if (nDbTextIdSlave > 0) {
				// Such text exists, it needs to be updated

				dbText.setId(nDbTextIdSlave);
				nResult = this.daoTemplatesSlave.SaveDatabaseTextOrImage(dbText);
				logger.debug("Update DbText with SID: " + nDbTextIdSlave);

			} else {
				// Such text doesn't exist in slave, need to insert

				dbText.setId(-1);
				nResult = this.daoTemplatesSlave.SaveDatabaseTextOrImage(dbText);

				logger.debug("Insert DBText with SID : " + nResult);

			}

		} else if (textOrImage instanceof DbImage) {
			DbImage dbImage = (DbImage) textOrImage;

			// Check if such image with same name exists in slave
			int dbImageIdSlave = daoTemplatesSlave.GetDbImageIdByName(dbImage
					.getName());

			if (dbImageIdSlave > 0) {
				// Such image exists, it needs to be updated

				dbImage.setId(dbImageIdSlave);
				nResult = this.daoTemplatesSlave.SaveDatabaseTextOrImage(dbImage);
				logger.debug("Update DbImage with SID: " + dbImageIdSlave);

			} else {
				// Such image doesn't exist in slave, need to insert

				dbImage.setId(-1);
				nResult = this.daoTemplatesSlave.SaveDatabaseTextOrImage(dbImage);
				logger.debug("Insert DbImage with SID: " + nResult);

			}
		}

		return nResult;
	}

	/**
	 * @brief Cleanup the id based settings of the master filter.
	 * 
	 * @param mFilter
	 *            used filter settings, which are to modify.
	 */
	private void cleanupFilterSettings(MasterFilter mFilter) {

		// A null filter is ignored. Otherwise route, tree, event, data source and setup id lists
		// are cleared, and refDataId is set to 0.
		if (mFilter != null) {
			mFilter.setRouteIds(null);
			mFilter.setTreeIds(null);
			mFilter.setEventIds(null);

			if (mFilter.getDFilter() != null)
				mFilter.getDFilter().setDatasources(null);

			if (mFilter.getDTFilter() != null) {
				mFilter.getDTFilter().setInspectionSetups(null);
				mFilter.getDTFilter().setProcessSetups(null);
				mFilter.getDTFilter().setTrendParam(null);
				mFilter.getDTFilter().setSetups(null);

			}

			if (mFilter.getTFilter() != null)
				mFilter.getTFilter().setRefDataId(0);
		}

	}

	/**
	 * @brief Find corresponding groups in slave for master's groups.
	 * 
	 * @param groupsInMaster
	 *            The groups in master, which are to find corresponding groups
	 *            for them in slave.
	 * @param groupsInSlave
	 *            The groups in slave target system, using which the
	 *            corresponding groups should be found
	 * 
	 * @return the mapping relation between groups: as a key used master groups
	 *         and values for them are their assigned slave's groups' ids.
	 */

	private Map<Integer, Integer> findIntersectionGroups(
			UserGroup[] groupsInMaster, UserGroup[] groupsInSlave) {

		Map<Integer, Integer> correspondingGroups = new HashMap<Integer, Integer>();

		// Names must match exactly, case-sensitively. The break keeps the first slave match. For
		// example, master "Ops" id 4 and slave "Ops" id 9 give {4=9}.
		for (UserGroup masterGroup : groupsInMaster) {
			for (UserGroup slaveGroup : groupsInSlave) {

				if (masterGroup.getUserGroupName().equals(
						slaveGroup.getUserGroupName())) {
					correspondingGroups.put(masterGroup.getUserGroupId(),
							slaveGroup.getUserGroupId());
					break;
				}
			}
		}

		return correspondingGroups;
	}

	/**
	 * @brief Check in target system whether that codedirectory of the template
	 *        in master instance is in one of machine info of the target
	 *        machine.
	 * 
	 * @param template
	 *            The template, that must be checked for code propriety in
	 *            master instance.
	 * 
	 * @return true if the code matches, otherwise false.
	 */
	private boolean codeMatch(Template template) {
		// Pick category-code of the template from master instance

		boolean bCheck = false;

		// pick the category name from database
		String szCode = daoCategoriesMaster
				.GetCategory(template.getCategoryId()).getName();
		// Pick out all codes, still with machine-info name
		String[] aszSlaveCodes = daoMachineSlave.GetCodes();

		// Only the template's own directory name is checked, as a substring of any slave code. For
		// example, code "Line 12" matches a directory named "12".
		for (String code : aszSlaveCodes)

			// The slave code only has to contain the template's code
			if (code != null && code.contains(szCode))
				bCheck = true;

		return bCheck;
	}

	/**
	 * @brief Get the mapping between DeviceTypes of master and
	 *        correspondingDeviceTypes of slave. Or: provide a mapping between
	 *        deviceType's ids between corresponding deviceTypes from both
	 *        system.
	 * 
	 * @param deviceTypes
	 *            The deviceTypes chosen for replication via GUI.
	 * 
	 * @return The mapping between master's and slave's deviceType ids.
	 */
	private Map<Integer, Integer> getDeviceTypeSlaveMapping(
			Set<DeviceType> deviceTypes) {
		// Any exception is logged and an empty map is returned, which the caller treats as the
		// slave having none of the device types.
		Map<Integer, Integer> deviceTypeSlaveMapping = new HashMap<Integer, Integer>();

        // build up mapping DeviceType between source and target system
        try {
			
			// Obtain all deviceTypes from slave
			DeviceType[] deviceTypesSalve = daoDeviceTypesSlave.GetDeviceTypes(false);
			// Retrieve master's deviceTypes chosen by user
			DeviceType[] deviceTypesSelected = deviceTypes.toArray(new DeviceType[ deviceTypes.size() ]);
			// Find corresponding deviceTypes between both systems
			deviceTypeSlaveMapping = this.getDeviceTypeIdMapping(deviceTypesSelected, deviceTypesSalve);
		
        }catch (Exception e) {
			e.printStackTrace();
  	  		logger.error("Unexpected error.", e);
		}
        
        return deviceTypeSlaveMapping;
	}
	
	/**
	 * @brief Get the deviceTypes ids, which refers to setup, belonging to same deviceType ids in source and corresponding target
	 * 
	 * @param nSetupId The id of the particular setup.
	 * @param dTSlaveMapping The mapping of corresponding deviceTypes, specified as (masterID, slaveID)
	 * 
	 * @return The deviceType ids from source system.
	 */
	private Set<Integer> getSetupsFittingDT(int nSetupId, Map<Integer, Integer> dTSlaveMapping ) {
	
		// Master device type ids are returned only if they are keys of the mapping. Null subitems
		// give an empty set, so the setup is skipped before replicateSetup could throw on it.
		DeviceSetupData[] setupDSDs = daoDeviceTypesMaster.GetDeviceSetupDataForSetup(nSetupId);
		// Find potential deviceTypes for current setup
        // those id , which belong to the setup and exists in slave
        Set<Integer> setupsFittingDT = new HashSet<Integer>();
        DeviceType aSetupDT;
        if (setupDSDs != null) {
        for (DeviceSetupData setupDSD : setupDSDs) {

        	// Each subitem triggers one master read of its device type.
        	aSetupDT = daoDeviceTypesMaster.GetDeviceType(setupDSD.getDeviceId());
        	
        	if ( dTSlaveMapping.containsKey( aSetupDT.getDeviceTypeId() ) )
        		setupsFittingDT.add(aSetupDT.getDeviceTypeId());
        }
        }
        
		return setupsFittingDT;
	}
			
	/** Logger */
	private static final Logger logger = Logger
			.getLogger(SlaveReplication.class);

	/** Slave instance to replicate */
	private String szSlave;

	/** Master instance, from which should is to replicate */
	private String szMaster;

	/** Slave instance User Dao */
	private UserInfoDao daoUsersSlave;

	/** Master instance User Dao */
	private UserInfoDao daoUsersMaster;

	/** Slave instance Group Dao */
	private GroupDao daoGroupsSlave;

	/** Master instance Group Dao */
	private GroupDao daoGroupsMaster;

	/** Master instance Template Dao */
	private TemplateDao daoTemplatesMaster;

	/** Slave instance Template Dao */
	private TemplateDao daoTemplatesSlave;

	/** Master instance Category Dao */
	private CategoryDao daoCategoriesMaster;

	/** Slave instance Category Dao */
	private CategoryDao daoCategoriesSlave;

	/** Master instance MeasSetup Dao */
	private MeasSetupDao daoSetupsMaster;

	/** Slave instance MeasSetup Dao */
	private MeasSetupDao daoSetupsSlave;

	/** Slave instance Device Dao */
	private DeviceDao daoDeviceTypesSlave;

	/** Master instance Device Dao */
	private DeviceDao daoDeviceTypesMaster;

	/** Slave instance MeasType Dao */
	private MeasTypeDao daoMeasTypeSlave;

	/** Master instance MeasType Dao */
	private MeasTypeDao daoMeasTypeMaster;

	/** Slave instance MachineInfo Dao */
	private MachineInfoDao daoMachineSlave;

	/** Slave instance Sequence Dao */
	private ReportSequenceDao daoSequenceSlave;

	/** Master instance Sequence Dao */
	private ReportSequenceDao daoSequenceMaster;

	/** Master instance SensorInfo Dao */
	private SensorInfoDao daoSensorMaster;

	/** Slave instance SensorInfo Dao */
	private SensorInfoDao daoSensorSlave;

	/** Master instance FreqSet Dao (with frequencies) */
	private FreqSetDao daoFreqSetsMaster;

	/** Slave instance FreqSet Dao (with frequencies) */
	private FreqSetDao daoFreqSetsSlave;

	/** Master instance BearInfo Dao */
	private BearInfoDao daoBearInfoMaster;

	/** Slave instance BearInfo Dao */
	private BearInfoDao daoBearInfoSlave;

	/** Slave instance Event Dao */
	private EventDao daoEventsSlave;

	/** Master instance Event Dao */
	private EventDao daoEventsMaster;

	/** Master instance License Dao */
	private LicenseDao daoLicensesMaster;

	/** Slave instance License Dao */
	private LicenseDao daoLicensesSlave;

	/**
	 * Caller User info, which establishes the export and whoose rights can be
	 * applied
	 */
	private UserInfo userInfo;

	/**
	 * Already replicated DbText-elements reachable via it's master id
	 */
	private Set<Integer> replicatedDbTexts;

	/**
	 * Already replicated DbImage-elements reachable via it's master id
	 */
	private Set<Integer> replicatedDbImages;

}
